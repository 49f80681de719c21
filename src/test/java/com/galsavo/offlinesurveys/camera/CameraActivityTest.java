/*
 * Checks CameraActivity as the survey page's camera question uses it. The activity asks for the
 * CAMERA permission and starts the system image-capture intent with a content URI for the photo.
 * It then returns a CameraResult with the scaled image as a file and as a data URI. The @Before
 * step clears FileProvider's cached roots so each test's URIs map into that test's own data
 * directory. open builds the activity with one fixed CameraResult request.
 */
package com.galsavo.offlinesurveys.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CameraResult;

/** Opened as SurveyPresenter.openCameraActivity opens it (request 2), read back as SurveyPresenter.onCameraResult reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static map, while each Robolectric test has its own
        // data dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private CameraActivity open() {
        Intent intent = new Intent(app, CameraActivity.class);
        // 800 is the width the photo is scaled to, as the 1600 by 1200 capture coming back at 800
        // by 600 shows; the timestamp becomes part of the file name.
        intent.putExtra("CameraOperation", new CameraResult(800, "answer4", "img4", 1700000000000L));
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    @Test
    public void aBackedOutCameraCancelsATakenPhotoIsScaledAndStored() throws Exception {
        // With CAMERA granted up front, setup starts the capture intent at once instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity backedOut = open();
        Intent cancelled = shadowOf(backedOut).getNextStartedActivityForResult().intent;
        // A cancelled capture finishes the activity with RESULT_CANCELED as well.
        shadowOf(backedOut).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertTrue(backedOut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());

        CameraActivity activity = open();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The activity starts the capture with request code 5 and reads the result under that
        // code.
        assertEquals(5, capture.requestCode);
        // The camera app writes its photo through the granted content: URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // Writes a 1600 by 1200 JPEG through the output URI, as a camera app would, before
            // reporting RESULT_OK.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty data intent: the photo is read from the output URI, not from extras.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CameraResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CameraOperation");
        assertEquals("answer4", result.getFieldId());
        assertEquals("img4", result.getImageId());
        // The name is the field id, an underscore, the timestamp and .jpg.
        assertEquals("answer4_1700000000000.jpg", result.getName());
        // getFileName is relative to the app's cache directory.
        File photo = new File(app.getCacheDir(), result.getFileName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(photo)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Scaled to width 800 with the aspect ratio kept: 1600 by 1200 halves to 800 by 600.
        assertEquals(800, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        // A comma is replaced first so a size written with a decimal comma still parses.
        assertTrue(Double.parseDouble(result.getSize().replace(",", ".")) > 0);
        assertTrue(result.getImagePath().startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void deniedPermissionCancels() {
        CameraActivity denied = open();
        // Without a grant, setup asks for CAMERA; a denial under request code 1 finishes the
        // activity as cancelled.
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        denied.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
    }
}
