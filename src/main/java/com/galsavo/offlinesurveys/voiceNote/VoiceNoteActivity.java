/*
 * Dialog screen that records a voice note, plays it back and returns it to the caller. onCreate
 * binds the seek bar, time labels, status label and amplitude drawable, then builds the presenter
 * with a WeakActivityCallbacks. Button handlers pass user actions to the presenter, and the
 * presenter reports back through those callbacks, which go through the static forward methods to
 * the instance methods that update the views. onResume starts status updates and onPause releases
 * the presenter. A missing microphone permission is requested on demand, and the grant result
 * decides whether recording starts. Neither back nor a touch outside the dialog closes it.
 */
package com.galsavo.offlinesurveys.voiceNote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsavo.offlinesurveys.activites.BaseDialogActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.VoiceNoteActions;
import unnamed.ColorIds;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.VoiceNotePresenter;
import unnamed.VoiceNoteView;

public class VoiceNoteActivity extends BaseDialogActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    protected static final int REQUEST_PERMISSION_AUDIO = 1;

    /**
     * Presenter that owns recording and playback; it is created in onCreate, so it is null before
     * then.
     */
    public VoiceNoteActions recorder;
    public AppCompatSeekBar seekBar;
    public TextView currentTimeView;
    public TextView remainingTimeView;
    public TextView statusView;
    /**
     * Layered drawable taken from the amplitude image; setAmplitude drives the level of its second
     * layer.
     */
    public LayerDrawable amplitudeDrawable;

    @Override
    public int getLayoutResId() {
        return LayoutIds.prompt_capture_audio;
    }

    // Forwards presenter callbacks to the activity without keeping it alive.
    public static class WeakActivityCallbacks implements VoiceNoteView {
        /**
         * Once the activity is garbage collected, get returns null, and each callback's forward
         * call then throws a NullPointerException that is caught and printed, so late callbacks do
         * nothing.
         */
        public final WeakReference activityRef;

        public WeakActivityCallbacks(VoiceNoteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void showOperation(String text) {
            try {
                forwardTitle((VoiceNoteActivity) activityRef.get(), text);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Besides reporting the permission, hasAudioPermission starts a permission request when it
         * is missing, so a false result here can be followed by onRequestPermissionsResult; false
         * is also returned when the activity is gone.
         */
        @Override
        public boolean canRecord() {
            try {
                return forwardPermissionCheck((VoiceNoteActivity) activityRef.get());
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onNothingRecorded() {
            try {
                forwardNoNote((VoiceNoteActivity) activityRef.get());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void finishWithResult(Intent intent) {
            try {
                forwardResult((VoiceNoteActivity) activityRef.get(), intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setMaxProgress(int max) {
            try {
                forwardMaxProgress((VoiceNoteActivity) activityRef.get(), max);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Always makes the status label visible, while showRecordControls flips its visibility on
         * each call.
         */
        @Override
        public void showPlaybackControls() {
            try {
                forwardShowStatus((VoiceNoteActivity) activityRef.get());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showRecordControls() {
            try {
                forwardToggleStatus((VoiceNoteActivity) activityRef.get());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateStatus(PlayerStatus playerStatus, int recordedDuration) {
            try {
                forwardStatus((VoiceNoteActivity) activityRef.get(), playerStatus, recordedDuration);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateAmplitude(int level) {
            try {
                forwardAmplitude((VoiceNoteActivity) activityRef.get(), level);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateProgress(int position, int total) {
            try {
                forwardProgress((VoiceNoteActivity) activityRef.get(), position, total);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static forwarders used by WeakActivityCallbacks; each dereferences the possibly null
     * referent directly, which raises the NullPointerException that the callbacks catch.
     */
    public static void forwardTitle(VoiceNoteActivity activity, String text) {
        activity.setTitleText(text);
    }

    public static boolean forwardPermissionCheck(VoiceNoteActivity activity) {
        return activity.hasAudioPermission();
    }

    public static void forwardNoNote(VoiceNoteActivity activity) {
        activity.showNoNoteToast();
    }

    public static void forwardResult(VoiceNoteActivity activity, Intent intent) {
        activity.finishWithResult(intent);
    }

    public static void forwardMaxProgress(VoiceNoteActivity activity, int max) {
        activity.setMaxProgress(max);
    }

    public static void forwardShowStatus(VoiceNoteActivity activity) {
        activity.showStatusView();
    }

    public static void forwardToggleStatus(VoiceNoteActivity activity) {
        activity.toggleStatusView();
    }

    public static void forwardStatus(VoiceNoteActivity activity, PlayerStatus playerStatus, int recordedDuration) {
        activity.updateStatus(playerStatus, recordedDuration);
    }

    public static void forwardAmplitude(VoiceNoteActivity activity, int level) {
        activity.setAmplitude(level);
    }

    public static void forwardProgress(VoiceNoteActivity activity, int position, int total) {
        activity.updateProgress(position, total);
    }

    public final void setTitleText(String text) {
        setTitle(text);
    }

    /**
     * Returns the current grant without waiting; when the permission is missing it also asks the
     * user, and the answer arrives later in onRequestPermissionsResult.
     */
    public final boolean hasAudioPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission)
            requestAudioPermission();
        return hasPermission;
    }

    public final void showNoNoteToast() {
        Toast.makeText(this, StringResources.voice_note_no_note, Toast.LENGTH_LONG).show();
    }

    /**
     * Private, yet reachable from the static forwardResult because both are in this class; the
     * intent becomes the RESULT_OK data before the screen closes.
     */
    private void finishWithResult(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void requestAudioPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"},
                REQUEST_PERMISSION_AUDIO);
    }

    public final void setMaxProgress(int maxProgress) {
        seekBar.setMax(maxProgress);
    }

    public final void showStatusView() {
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call flips the label between VISIBLE and INVISIBLE, so two calls in a row leave it as
     * it was; INVISIBLE keeps its layout space.
     */
    public final void toggleStatusView() {
        if (statusView.getVisibility() == View.VISIBLE)
            statusView.setVisibility(View.INVISIBLE);
        else
            statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets text and colour per state. IDLE shows the recorded length through formatTime when it is
     * positive (65000 gives 01:05) and otherwise the idle text, in black; PLAYING uses the primary
     * colour and RECORDING uses red. A null state matches no branch and leaves the label
     * unchanged.
     */
    public final void updateStatus(PlayerStatus state, int recordedDuration) {
        if (state == PlayerStatus.IDLE) {
            if (recordedDuration > 0) {
                statusView.setText(TextHelper.formatResource(getApplicationContext(), StringResources.voice_note_recorded_duration,
                        formatTime(recordedDuration)));
            } else {
                statusView.setText(StringResources.voice_note_idle);
            }
            statusView.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorIds.app_black));
        } else if (state == PlayerStatus.PLAYING) {
            statusView.setText(StringResources.voice_note_playing);
            statusView.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorIds.colorPrimary));
        } else if (state == PlayerStatus.RECORDING) {
            statusView.setText(StringResources.voice_note_recording);
            statusView.setTextColor(ContextCompat.getColor(getApplicationContext(), ColorIds.app_red));
        }
    }

    /**
     * The position and the total are both in ms. For example, 65000 of 90000 shows 01:05
     * elapsed and 00:25 remaining.
     */
    public final void updateProgress(int position, int total) {
        // The seek bar position is relative to the max set through setMaxProgress, so both must
        // come in the same unit.
        seekBar.setProgress(position);
        currentTimeView.setText(formatTime(position));
        remainingTimeView.setText(formatTime(total - position));
    }

    /**
     * Drawable levels run from 0 to 10000; how the level changes the look depends on the layer's
     * drawable type, and index 1 must exist in the amplitude drawable.
     */
    public final void setAmplitude(int amp) {
        amplitudeDrawable.getDrawable(1).setLevel(amp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        seekBar = (AppCompatSeekBar) findViewById(ViewIds.seekBar);
        seekBar.setClickable(false);
        // createFromAsset throws if this asset is missing from the app's assets; the same face is
        // shared by all three labels.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        currentTimeView = (TextView) findViewById(ViewIds.current_time);
        remainingTimeView = (TextView) findViewById(ViewIds.remaining_time);
        statusView = (TextView) findViewById(ViewIds.status);
        currentTimeView.setTypeface(font);
        remainingTimeView.setTypeface(font);
        statusView.setTypeface(font);

        // The amplitude image's drawable must be a LayerDrawable, or this cast throws
        // ClassCastException.
        amplitudeDrawable = (LayerDrawable) ((ImageView) findViewById(ViewIds.amplitude)).getDrawable();
        // Built last, so every view field is already set if the presenter calls back during
        // construction.
        recorder = new VoiceNotePresenter(new WeakActivityCallbacks(this), getIntent());
    }

    // Back presses are ignored.
    @Override
    public void onBackPressed() {
    }

    /**
     * The View parameter fits the signature Android requires for android:onClick handlers; each of
     * these five handlers passes the application context, not the activity, to the presenter.
     */
    public void play(View view) {
        recorder.play(getApplicationContext());
    }

    public void stop(View view) {
        recorder.stop(getApplicationContext());
    }

    public void cancel(View view) {
        recorder.cancel(getApplicationContext());
    }

    public void record(View view) {
        recorder.toggleRecording(getApplicationContext());
    }

    public void submit(View view) {
        recorder.submit(getApplicationContext());
    }

    @Override
    public void onPause() {
        // Releases the presenter's resources before the base pause runs; onResume restarts status
        // updates but does not recreate the presenter.
        recorder.release(getApplicationContext());
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the audio request is handled, and a grant calls startRecording directly.
        if (requestCode == REQUEST_PERMISSION_AUDIO) {
            // An empty result means the request was interrupted; like a denial it goes to
            // onPermissionDenied, since recording without the permission fails.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                recorder.onPermissionDenied(getApplicationContext());
            else
                recorder.startRecording(getApplicationContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, and again on every return to the foreground after onPause has
        // released the presenter.
        recorder.startStatusUpdates(getApplicationContext());
    }

    // Formats milliseconds as mm:ss.
    public final String formatTime(long t) {
        // Integer division drops leftover milliseconds, and minutes are not wrapped at 60: 125999
        // gives 02:05, and 3600000 gives 60:00.
        long seconds = t / 1000L;
        long minutes = seconds / 60L;
        seconds %= 60L;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
