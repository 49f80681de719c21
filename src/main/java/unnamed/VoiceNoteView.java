package unnamed;

import android.content.Intent;

import com.galsavo.offlinesurveys.voiceNote.PlayerStatus;

/**
 * The voice-note screen as VoiceNotePresenter drives it. Times are in milliseconds.
 */
public interface VoiceNoteView {
    void showOperation(String title);

    /**
     * True when recording is allowed; when it is not, a permission request is started.
     */
    boolean canRecord();

    void onNothingRecorded();

    void finishWithResult(Intent intent);

    void setMaxProgress(int max);

    /** Amplitude as a drawable level, 0..10000. */
    void updateAmplitude(int level);

    void updateStatus(PlayerStatus status, int recordedLength);

    void updateProgress(int position, int total);

    /** Idle with a recording: the status stays shown. */
    void showPlaybackControls();

    /** Otherwise: the status blinks, one call per tick. */
    void showRecordControls();
}
