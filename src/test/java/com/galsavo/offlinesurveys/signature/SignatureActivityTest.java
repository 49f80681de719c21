/*
 * Drives SignatureActivity under Robolectric with native graphics, so the pad can really draw and
 * the saved image is a real PNG. Each test opens the activity with a SignatureResult extra under
 * the key "SignatureOperation" and reads the outcome back from the activity's shadow. stroke feeds
 * one synthetic touch gesture so the pad counts as drawn on. The save test relies on a second open
 * for the same field finding the signature saved by the first.
 */
package com.galsavo.offlinesurveys.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.color.MaterialColors;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SignatureResult;
import unnamed.ViewIds;

/** Opened as SurveyPresenter.openSignatureActivity opens it (request 11), read back as SurveyPresenter.onSignatureResult reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {

    /**
     * Builds a fresh activity through create, start and resume on every call. Idling the main
     * looper lets any work posted during setup run before the caller inspects the pad.
     */
    private SignatureActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        // The field id, image id and timestamp set here are what the save test expects back, and
        // the file name is built from two of them: answer3 and 1700000000000 give
        // answer3_1700000000000.png.
        intent.putExtra("SignatureOperation", new SignatureResult("answer3", "img3", 1700000000000L));
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Sends one gesture. It goes down at (20,20), then makes ten moves 20 ms apart, each stepping
     * 15 px right and 8 px down to (170,100), then lifts 240 ms after the down. Every event
     * carries the same downTime t, so the pad sees them as one gesture.
     */
    private static void stroke(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    @Test
    public void drawClearDrawSaveThenShownAgain() throws Exception {
        SignatureActivity activity = open();
        SignaturePad pad = activity.findViewById(ViewIds.signature_pad);
        assertTrue(pad.isEmpty());
        stroke(pad);
        assertFalse(pad.isEmpty());
        // Clear must reset isEmpty to true, which shows that only the second stroke is in the
        // saved image.
        activity.findViewById(ViewIds.button_clear).performClick();
        assertTrue(pad.isEmpty());
        stroke(pad);
        activity.findViewById(ViewIds.button_submit).performClick();

        // The result intent carries the SignatureResult back under the same key it came in with.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SignatureResult result = shadowOf(activity).getResultIntent().getParcelableExtra("SignatureOperation");
        assertEquals("answer3", result.getFieldId());
        assertEquals("img3", result.getImageId());
        assertEquals("answer3_1700000000000.png", result.getName());
        // The PNG is written to the app's cache dir under the result's file name. Reading it as
        // ISO-8859-1 maps each byte to one char, so the first four chars are compared with the PNG
        // signature.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), result.getFileName());
        assertEquals("\u0089PNG", new String(Files.readAllBytes(png.toPath()), StandardCharsets.ISO_8859_1).substring(0, 4));
        // Size is carried as a string and parsed, and any positive number passes. The image path
        // is a data URI with a base64 PNG body.
        assertTrue(Double.parseDouble(result.getSize()) > 0);
        assertTrue(result.getImagePath().startsWith("data:image/png;base64,"));

        // Opened again for the same question in the same session, the stored signature is back.
        assertFalse(((SignaturePad) open().findViewById(ViewIds.signature_pad)).isEmpty());
    }

    @Test
    public void cancelReturnsCancelled() {
        SignatureActivity activity = open();
        // The text of both buttons must contrast more than 3:1 with colorBackground, which is
        // resolved through each button's own themed context.
        for (int id : new int[]{ViewIds.button_cancel, ViewIds.button_submit}) { // readable on the dialog
            Button b = activity.findViewById(id);
            assertTrue(ColorUtils.calculateContrast(b.getCurrentTextColor(), MaterialColors.getColor(b, android.R.attr.colorBackground)) > 3);
        }
        // Cancel has to finish the screen with RESULT_CANCELED. No result payload is read in this
        // case.
        activity.findViewById(ViewIds.button_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
