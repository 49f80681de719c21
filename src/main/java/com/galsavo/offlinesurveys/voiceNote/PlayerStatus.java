/*
 * Three states shown by the voice note screen; allStatuses builds a fresh array in declaration
 * order on each call.
 */
package com.galsavo.offlinesurveys.voiceNote;

public enum PlayerStatus {
    IDLE, RECORDING, PLAYING;

    public static PlayerStatus[] allStatuses() {
        return new PlayerStatus[]{IDLE, RECORDING, PLAYING};
    }
}
