/*
 * Gets the CAMERA permission and then leaves the capture flow to a CameraControllerImpl, returning
 * its outcome as this activity's result. onCreate builds the controller and starts it only if the
 * permission is already granted; otherwise it asks for the permission and starts the controller
 * from onRequestPermissionsResult. The controller works through a CameraCallback, which reaches
 * the activity through a weak reference. That callback can launch the camera activity, whose OK
 * result resumes the controller, or it can end this activity with an OK or cancelled result.
 */
package com.galsavo.offlinesurveys.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import unnamed.CameraController;
import unnamed.CameraControllerImpl;
import unnamed.CameraListener;

public class CameraActivity extends AppCompatActivity {
    public CameraController cameraController;

    private boolean checkCameraPermission() {
        // When the permission is missing, this returns false after asking for it, so onCreate does
        // not start the controller and the start waits for the permission reply.
        boolean permissionApproved = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (!permissionApproved) {
            requestCameraPermission();
        }

        return permissionApproved;
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);

        finish();
    }

    private void requestCameraPermission() {
        // Request code 1 is the value that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    private void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);

        finish();
    }

    public final void launchCamera(Intent intent) {
        // Request code 5 marks the camera launch; onActivityResult matches it to resume the
        // controller.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                // The controller is rebuilt from the same intent if it is missing, so resume
                // always has a controller to act on.
                if (null == cameraController) {
                    cameraController = new CameraControllerImpl(new CameraCallback(this), getApplicationContext(), getIntent());
                }
                cameraController.resume();
            }
            else {
                // Any result other than OK, including the user backing out, ends this activity as
                // cancelled.
                cancelAndFinish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraController = new CameraControllerImpl(new CameraCallback(this), getApplicationContext(), getIntent());
        if (checkCameraPermission()) {
            cameraController.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty results array, which is given when the request is interrupted, counts as a
            // denial and cancels the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraController.start();
            }
            else {
                cancelAndFinish();
            }
        }
    }

    public static class CameraCallback implements CameraListener {
        /**
         * The weak reference lets the controller hold this callback without keeping a finished
         * activity alive; when the reference has been cleared, the resulting NullPointerException
         * is caught and printed.
         */
        public final WeakReference activityRef;

        public CameraCallback(final CameraActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void finishWithResult(Intent intent) {
            try {
                ((CameraActivity)activityRef.get()).finishWithResult(intent);
            }
            catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void cancelAndFinish() {
            try {
                ((CameraActivity)activityRef.get()).cancelAndFinish();
            }
            catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void launchCamera(Intent intent) {
            try {
                ((CameraActivity)activityRef.get()).launchCamera(intent);
            }
            catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }
    }
}
