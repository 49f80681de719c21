package com.galsavo.offlinesurveys.addSurvey;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Launches the QR code scanner and returns the scanned content
 */
public class ScanQrCodeActivity extends AppCompatActivity
{

    private void startScanner()
    {
        // QR Code
        IntentIntegrator qrCode = new IntentIntegrator(this);
        qrCode.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // scan result
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // Intent
        Intent resultIntent = new Intent();
        // A missing scan result is passed on as a null extra. AddSurveyActivity shows its QR error
        // dialog when the extra is null.
        resultIntent.putExtra("QR_RETURN_RESULT", result == null ? null : result.getContents());
        // The scanner's own result code is handed on, so a scan the user backed out of reads as
        // cancelled.
        setResult(resultCode, resultIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This activity has no UI of its own. It launches the scanner at once and finishes on the
        // first result. Recreated, it waits for the scanner already open.
        if (savedInstanceState == null) {
            startScanner();
        }
    }

}
