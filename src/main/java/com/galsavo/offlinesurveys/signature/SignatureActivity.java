/*
 * Lets the user draw a signature on a pad inside a dialog and passes the drawn bitmap to a
 * presenter, which answers through WeakSignatureCallback. onCreate configures and clears the pad,
 * creates the presenter from the launching intent, and asks it to load a signature, which comes
 * back through showSignature. Saving hands the pad's bitmap to the presenter, and only the
 * presenter's later deliverResult finishes with RESULT_OK. Cancelling finishes with
 * RESULT_CANCELED.
 */
package com.galsavo.offlinesurveys.signature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.galsavo.offlinesurveys.activites.BaseDialogActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.lang.ref.WeakReference;

import unnamed.LayoutIds;
import unnamed.SignaturePresenter;
import unnamed.SignaturePresenterImpl;
import unnamed.SignatureView;
import unnamed.StringResources;
import unnamed.ViewIds;

public class SignatureActivity extends BaseDialogActivity {

    public SignaturePad signaturePad;
    public SignaturePresenter signatureSaver;

    private void cancelSigning() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void finishWithResult(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.prompt_capture_signature;
    }

    /**
     * The View parameter is unused; cancelling sets RESULT_CANCELED and finishes.
     */
    public void cancelSignature(View v) {
        cancelSigning();
    }

    public void clearSignature(View v) {
        signaturePad.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops a tap outside the dialog from closing it and discarding the drawing.
        setFinishOnTouchOutside(false);

        setTitle(StringResources.offline_signature_question_title);

        signaturePad = findViewById(ViewIds.signature_pad);
        // Stroke settings for the pad library, applied before any drawing starts.
        signaturePad.setVelocityFilterWeight(0F);
        signaturePad.setMaxWidth(5F);
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {

            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                // no-op
            }
        });

        // Clearing here, before loadSignature, means any bitmap the presenter passes to
        // showSignature is set on an empty pad.
        signaturePad.clear();
        this.signatureSaver = new SignaturePresenterImpl(
                getApplicationContext(),
                new WeakSignatureCallback(this),
                getIntent()
        );

        signatureSaver.loadSignature();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only hands the bitmap over. The activity stays open until the presenter calls deliverResult.
     */
    public void saveSignature(View view) {
        Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
        signatureSaver.saveSignature(signatureBitmap);
    }

    /**
     * Holds the activity weakly. When the reference is cleared, getSignaturePad or
     * finishWithIntent dereferences null; the caught NullPointerException is printed and the call
     * does nothing.
     */
    public static class WeakSignatureCallback implements SignatureView {

        public final WeakReference activityRef;

        public WeakSignatureCallback(SignatureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void deliverResult(Intent intent) {
            try {
                SignatureActivity activity = (SignatureActivity) activityRef.get();

                finishWithIntent(activity, intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showSignature(Bitmap bitmap) {
            try {
                SignatureActivity activity = (SignatureActivity) activityRef.get();
                SignaturePad signaturePad = getSignaturePad(activity);
                signaturePad.setSignatureBitmap(bitmap);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    public static SignaturePad getSignaturePad(SignatureActivity instance) {
        return instance.signaturePad;
    }

    public static void finishWithIntent(SignatureActivity instance, Intent intent) {
        instance.finishWithResult(intent);
    }

}
