package unnamed;

import android.content.Context;

/**
 * What the voice-note screen's buttons, permission answer and lifecycle ask of its presenter. Each
 * one receives the application context.
 */
public interface VoiceNoteActions {
    void toggleRecording(Context context);

    void startRecording(Context context);

    void play(Context context);

    void submit(Context context);

    void stop(Context context);

    void onPermissionDenied(Context context);

    void startStatusUpdates(Context context);

    void cancel(Context context);

    void release(Context context);
}
