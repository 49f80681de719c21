/*
 * Records to, or plays back, the single audio file named by the operation read from the intent,
 * and reports by handing the updated operation back through view.finishWithResult. The status
 * field gates toggleRecording and play. stopAll is the shared teardown: it releases recorder and
 * player, returns to IDLE and rereads the stored length. Two runnables share one Handler.
 * ProgressUpdater ticks every 100 ms from startRecording or startPlayback until stopAll removes
 * it, and AmplitudeUpdater runs on its own slower cycle. Each holds the presenter only weakly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.galsavo.offlinesurveys.voiceNote.PlayerStatus;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class VoiceNotePresenter implements VoiceNoteActions {
    public final VoiceNoteView view;
    /**
     * Parcelable from the intent extra; submit, cancel and onPermissionDenied update it and return
     * it in the result intent.
     */
    public final VoiceNoteResult operation;
    public final VoiceNoteStorage storage;

    public int position;
    public int duration;
    /**
     * Length of the stored file as storage reports it; AmplitudeUpdater shows playback controls
     * only when it is above 0.
     */
    public int recordedLength = 0;
    public long startTime;

    public PlayerStatus status = PlayerStatus.IDLE;

    public MediaRecorder recorder = null;
    public MediaPlayer player = null;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the presenter
     * must be created on a thread that has one.
     */
    public final Handler handler = new Handler();

    public final AmplitudeUpdater amplitudeUpdater;
    public final ProgressUpdater progressUpdater;

    public VoiceNotePresenter(VoiceNoteView view, Intent intent) {

        this.view = view;
        // The intent must carry this extra, since operation is dereferenced on the next line.
        this.operation = intent.getParcelableExtra("VoiceNoteOperation");

        view.showOperation(operation.getTitle());
        this.storage = new VoiceNoteFileStorage(operation.getFolder(), operation.getFileName());

        view.updateAmplitude(0);
        this.amplitudeUpdater = new AmplitudeUpdater(this);
        this.progressUpdater = new ProgressUpdater(this);
    }


    /**
     * Playback is stopped before canRecord is checked, so a press while playing ends playback even
     * when recording is not allowed; a press while recording just stops.
     */
    @Override
    public void toggleRecording(Context context) {

        if (status == PlayerStatus.IDLE) {
            if (view.canRecord()) {
                startRecording(context);
            }
        } else if (status == PlayerStatus.PLAYING) {
            stopAll(context);

            if (view.canRecord()) {
                startRecording(context);
            }
        } else if (status == PlayerStatus.RECORDING) {
            stopAll(context);
        }
    }

    @Override
    public void startRecording(Context context) {
        // Status is set before prepare so the failure path below can put it back to IDLE.
        status = PlayerStatus.RECORDING;
        this.startTime = System.currentTimeMillis();
        // duration is in milliseconds, like every progress value; 60 s becomes 60000.
        this.duration = operation.getMaxDurationSeconds() * 1000;
        view.setMaxProgress(this.duration);

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

        // Each recording replaces the one file, so the old file is removed before the recorder is
        // pointed at it.
        storage.deleteRecording(context);
        recorder.setOutputFile(storage.getFile(context).getAbsolutePath());
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setMaxDuration(operation.getMaxDurationSeconds() * 1000);

        try {
            recorder.prepare();
            recorder.start();
            handler.postDelayed(progressUpdater, 100);

        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            status = PlayerStatus.IDLE;
        }
    }

    /**
     * Plays only from IDLE, or after stopping a recording so the new file is heard; while already
     * playing it does nothing.
     */
    @Override
    public void play(Context context) {
        if (status == PlayerStatus.IDLE) {
            startPlayback(context);

        } else if (status == PlayerStatus.RECORDING) {
            stopAll(context);
            startPlayback(context);
        }
    }

    /**
     * stopAll runs first so a recording in progress is finished and its length reread. A length of
     * 0 or less reports nothing recorded; otherwise the file is encoded into the operation with
     * its name, path and a formatted duration.
     */
    @Override
    public void submit(Context context) {
        stopAll(context);
        int length = storage.getDuration(context);

        if (length <= 0) {
            view.onNothingRecorded();
        } else {

            Intent intent = new Intent();
            operation.setFileData(FileUtils.encode(storage.getFile(context)));
            operation.setValue(storage.getFileName());
            operation.setFilePath(storage.getFilePath());
            operation.setDescription(TextHelper.formatResource(context, StringResources.voice_note_recorded_duration, TextHelper.formatDuration(length)));
            intent.putExtra("VoiceNoteOperation", operation);
            view.finishWithResult(intent);
        }
    }

    @Override
    public void stop(Context context) {
        stopAll(context);
    }

    @Override
    public void onPermissionDenied(Context context) {

        Intent intent = new Intent();
        operation.setValue(context.getString(StringResources.voice_note_permission_denied));
        operation.setDescription(context.getString(StringResources.voice_note_permission_denied));
        intent.putExtra("VoiceNoteOperation", operation);
        view.finishWithResult(intent);
    }

    /**
     * Reads the stored length before the first AmplitudeUpdater run so it can pick the right
     * controls at once.
     */
    @Override
    public void startStatusUpdates(Context context) {
        recordedLength = storage.getDuration(context);
        handler.postDelayed(amplitudeUpdater, 100);
    }

    /**
     * The recording is deleted even when idle, and the operation returns with an empty value.
     */
    @Override
    public void cancel(Context context) {
        if (status == PlayerStatus.RECORDING || status == PlayerStatus.PLAYING) {
            stopAll(context);
        }
        storage.deleteRecording(context);
        Intent intent = new Intent();
        operation.setValue("");
        operation.setDescription(context.getString(StringResources.voice_note_recorded_audio_zero));
        intent.putExtra("VoiceNoteOperation", operation);
        view.finishWithResult(intent);
    }

    @Override
    public void release(Context context) {
        stopAll(context);
        handler.removeCallbacks(amplitudeUpdater);
    }

    /**
     * Converts the peak amplitude to decibels against a 0.1 reference, clamping non-positive
     * results to 0. Example: a peak of 100 gives 100 / 0.1 = 1000, log10 3, so 60.
     */
    public final int readAmplitudeDb() {

        if (recorder == null) {
            return 0;
        }

        double reference = 0.1;
        double value;
        value = (20 * Math.log10(recorder.getMaxAmplitude() / reference));

        int amplitudeDb = 0;
        if (value > 0) {
            amplitudeDb = (int) (value);
        }

        return amplitudeDb;
    }

    public final void startPlayback(Context context) {
        this.status = PlayerStatus.PLAYING;

        player = new MediaPlayer();

        // When the file ends, stopAll returns to IDLE and stops progress ticks.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAll(context);
            }
        });

        try {
            player.setDataSource(storage.getFile(context).getAbsolutePath());
            player.prepare();
            player.start();

            duration = player.getDuration();
            view.setMaxProgress(duration);

            position = 0;
            view.updateProgress(position, duration);
            handler.postDelayed(progressUpdater, 100);

        } catch (IOException e) {
            e.printStackTrace();
            status = PlayerStatus.IDLE;
        }
    }

    /**
     * Runs whatever the status; the null checks skip whichever of recorder and player is not
     * active.
     */
    public final void stopAll(Context context) {
        status = PlayerStatus.IDLE;
        position = 0;

        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was captured; the recorder is still reset and released.
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }

        recordedLength = duration = storage.getDuration(context);

        view.updateAmplitude(0);
        view.setMaxProgress(0);
        view.updateProgress(position, duration);

        // Only progress ticks stop here; AmplitudeUpdater keeps running.
        handler.removeCallbacks(progressUpdater);
    }

    public static class ProgressUpdater implements Runnable {
        /**
         * Weak so a posted runnable does not keep the presenter alive; once it is collected, get
         * returns null, the NullPointerException is caught and the runnable is not reposted.
         */
        public final WeakReference<VoiceNotePresenter> owner;

        public ProgressUpdater(VoiceNotePresenter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            try {
                VoiceNotePresenter presenter = owner.get();

                if (presenter.status == PlayerStatus.PLAYING) {
                    presenter.position = presenter.player.getCurrentPosition();

                } else if (presenter.status == PlayerStatus.RECORDING) {
                    presenter.position = (int) (System.currentTimeMillis() - presenter.startTime);
                    int db = presenter.readAmplitudeDb();

                    if (db != 0) {
                        // Zero readings are skipped so the last level stays shown; 60 dB is sent
                        // as 6000.
                        presenter.view.updateAmplitude(db * 100);
                    }
                }

                presenter.view.updateProgress(presenter.position, presenter.duration);
                presenter.handler.postDelayed(this, 100);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every 500 ms it shows playback controls when idle with something recorded, otherwise record
     * controls. It is started by startStatusUpdates and removed in release.
     */
    public static class AmplitudeUpdater implements Runnable {
        public final WeakReference<VoiceNotePresenter> owner;

        public AmplitudeUpdater(VoiceNotePresenter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {

            try {
                VoiceNotePresenter presenter = owner.get();

                if (presenter.status == PlayerStatus.IDLE && presenter.recordedLength > 0) {
                    presenter.view.showPlaybackControls();
                    presenter.view.updateStatus(presenter.status, presenter.recordedLength);
                } else {
                    presenter.view.showRecordControls();
                    presenter.view.updateStatus(presenter.status, presenter.recordedLength);
                }

                presenter.handler.postDelayed(this, 500);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

}
