/*
 * Runs VoiceNoteActivity under Robolectric, handing it a VoiceNoteResult under the extra
 * VoiceNoteOperation and reading one back from its result intent under the same key. The tests
 * cover three paths. With the microphone granted, the note is recorded, stopped, played and
 * submitted, and the result carries the file's bytes as Base64. With nothing recorded, submit is
 * refused and cancel returns an empty answer. With the permission denied, the denial comes back as
 * the label. Robolectric's MediaRecorder, MediaMetadataRetriever and MediaPlayer shadows take the
 * place of the microphone and playback. The main looper is advanced with idleFor so the activity's
 * timed status updates run.
 */
package com.galsavo.offlinesurveys.voiceNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.FileUtils;
import unnamed.ViewIds;
import unnamed.VoiceNotePresenter;
import unnamed.VoiceNoteResult;

/** Opened as SurveyPresenter.openVoiceNoteActivity opens it (request 6), read back as SurveyPresenter.onVoiceNoteResult reads it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private VoiceNoteActivity open() {
        Intent intent = new Intent(app, VoiceNoteActivity.class);
        // SurveyPresenter gives the page's limit in seconds times 1000.
        intent.putExtra("VoiceNoteOperation", new VoiceNoteResult(30 * 1000, "Your comment", "answer5", "label5", 1700000000000L));
        return Robolectric.buildActivity(VoiceNoteActivity.class, intent).setup().get();
    }

    private VoiceNoteResult result(Activity activity) {
        // Every path checked here, cancel and denial included, ends with RESULT_OK, so the page
        // always gets a VoiceNoteResult to read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("VoiceNoteOperation");
    }

    @Test
    public void recordStopPlayAndSubmit() {
        // The permission is granted before the activity opens, so the record click starts
        // recording instead of asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceNoteActivity activity = open();
        assertEquals("Your comment", activity.getTitle());
        // The cast reaches the presenter's recorder and player fields, which the asserts below
        // inspect through their shadows.
        VoiceNotePresenter presenter = (VoiceNotePresenter) activity.recorder;
        SeekBar seekBar = activity.findViewById(ViewIds.seekBar);

        activity.findViewById(ViewIds.record).performClick();
        ShadowMediaRecorder recorder = shadowOf(presenter.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The 30 * 1000 from the intent is used unchanged as both the recorder's limit and the
        // seek bar's range.
        assertEquals(30000, recorder.getMaxDuration());
        assertEquals(30000, seekBar.getMax());
        // The microphone: the recorder's file gets 4 s of sound.
        String path = recorder.getOutputPath();
        // The shadow recorder writes nothing, so the test writes the file itself and registers a
        // 4000 ms length for both the metadata retriever and the player; without these, stop could
        // not read a length and play could not prepare.
        FileUtils.writeText("#!AMR\n4 seconds of sound", new File(path));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Recording", ((TextView) activity.findViewById(ViewIds.status)).getText().toString());

        activity.findViewById(ViewIds.stop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The 4000 ms registered above is shown as 00:04 once recording stops.
        assertEquals("Recorded 00:04", ((TextView) activity.findViewById(ViewIds.status)).getText().toString());

        activity.findViewById(ViewIds.play).performClick();
        // When playback starts, the seek bar's range switches from the 30000 ms limit to the
        // clip's own 4000 ms.
        assertEquals(4000, seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Playing", ((TextView) activity.findViewById(ViewIds.status)).getText().toString());
        // A further 4000 ms reaches the end of the 4000 ms clip; the presenter then drops its
        // player, leaving the field null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(presenter.player); // played to the end

        activity.findViewById(ViewIds.submit).performClick();
        VoiceNoteResult result = result(activity);
        assertEquals("answer5", result.getFieldId());
        assertEquals("label5", result.getLabelId());
        assertEquals("answer5_1700000000000.3gp", result.getName());
        assertEquals(result.getName(), result.getFileName());
        assertEquals("Recorded 00:04", result.getLabelText());
        // The size is a decimal string, parsed here as a double.
        assertTrue(Double.parseDouble(result.getSize()) > 0);
        // NO_WRAP Base64 of the whole file: decoding gives back exactly the text written at the
        // record step.
        assertEquals("#!AMR\n4 seconds of sound", new String(Base64.decode(result.fileData, Base64.NO_WRAP)));
        assertEquals(new File(app.getCacheDir(), result.getName()).getAbsolutePath(), result.filePath);
    }

    @Test
    public void nothingRecordedKeepsTheDialogOpenAndDiscardClearsTheAnswer() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceNoteActivity activity = open();
        for (int id : new int[]{ViewIds.cancel, ViewIds.submit}) { // readable on the dialog
            // Both buttons' text must contrast with the theme's colorBackground by a ratio above
            // 3.
            Button b = activity.findViewById(id);
            assertTrue(ColorUtils.calculateContrast(b.getCurrentTextColor(), MaterialColors.getColor(b, android.R.attr.colorBackground)) > 3);
        }
        activity.findViewById(ViewIds.submit).performClick();
        assertEquals("Nothing has been recorded yet.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(ViewIds.cancel).performClick();
        // Cancel also returns RESULT_OK, with an empty name and the label No voice note, so the
        // page can clear the answer.
        VoiceNoteResult result = result(activity);
        assertEquals("", result.getName());
        assertEquals("No voice note", result.getLabelText());
    }

    @Test
    public void deniedMicrophoneIsReportedToThePage() {
        VoiceNoteActivity activity = open();
        // Without a grant, the record click asks for RECORD_AUDIO.
        activity.findViewById(ViewIds.record).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer a permission request itself, so the test delivers the
        // denial; the activity then returns it as the label.
        activity.onRequestPermissionsResult(VoiceNoteActivity.REQUEST_PERMISSION_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Microphone permission denied", result(activity).getLabelText());
    }
}
