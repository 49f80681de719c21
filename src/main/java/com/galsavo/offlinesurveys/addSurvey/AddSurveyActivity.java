package com.galsavo.offlinesurveys.addSurvey;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.main.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import unnamed.ArrayIds;
import unnamed.ColorIds;
import unnamed.ConnectivityCallback;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.NetworkUtils;
import unnamed.QrScanCallback;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveyAddPresenter;
import unnamed.SurveyView;
import unnamed.TextHelper;
import unnamed.ViewIds;

/**
 * Activity to add a survey
 */
public class AddSurveyActivity extends AppCompatActivity implements SurveyView, ConnectivityCallback
{
    /**
     * Request codes let onActivityResult tell the in-app scanner result (1001) from the gallery
     * pick (1002). REQUEST_CAMERA is checked only in onRequestPermissionsResult.
     */
    private static final int SCAN_REQUEST_CODE = 1001;
    private static final int GALLERY_REQUEST_CODE = 1002;
    private static final int REQUEST_CAMERA = 1;

    /**
     * Assigned in onCreate. It is null before that, so no method that reaches the presenter may
     * run earlier.
     */
    public QrScanCallback presenter;

    //views
    public TextView rpcUrlView;
    public TextView surveyIdView;
    public TextView surveyNameView;
    public EditText adminInput;
    public EditText passwordInput;
    public EditText urlInput;
    public CheckBox bypassSslCheckBox;

    // progress bar
    public ProgressDialog progressDialog;


    /**
     * Dismisses the dialog associated with the provided DialogInterface.
     *
     * This method is typically used as a lambda expression to be executed
     * when the positive button in an AlertDialog is clicked.
     *
     * @param dialog The DialogInterface of the dialog that should be dismissed.
     * @param which The button which was clicked (e.g., BUTTON_POSITIVE).
     *              This parameter is part of the standard DialogInterface.OnClickListener
     *              but is not used in this method.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Used by lambda to handle the positive button click in an AlertDialog.
     *
     * @param dialog The DialogInterface that received the click.
     * @param which The button that was clicked.
     */
    public static void dismissInvalidQrDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Displays a simple alert dialog with a message.
     * <p>
     * Uses the androidx AlertDialog builder to show the provided
     * message and a default error icon. The dialog includes an "OK" button.
     *
     * @param resourceId The String resource message ID to be displayed in the dialog body.
     */
    private void showAlertDialog(int resourceId) {
        // Use AppCompat builder to avoid ambiguity
        new AlertDialog.Builder(this)
                .setMessage(resourceId)
                .setPositiveButton(android.R.string.ok, (d, w) -> dismissDialog(d, w))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Colors the RPC URL label red and shows the error message.
     *
     * @param resourceId The String resource message ID to be displayed in the error field.
     */
    @Override
    public void showRpcUrlError(int resourceId)
    {
        // Styling: Warning color for the RPC URL field
        rpcUrlView.setTextColor(ContextCompat.getColor(this, ColorIds.app_red));

        // show the error message
        showError(getString(resourceId));
    }

    @Override
    public void onSurveyAdded()
    {
        // show message
        String  msg = getString(unnamed.StringResources.add_survey_survey_added);

        // show toast
        showToast(msg);

        // close current activity
        finish();
    }

    @Override
    public void showUrlError(int resourceId)
    {
        // new color for urlInput
        highlightError(urlInput);

        // show message
        String msg = getString(resourceId);
        showError(msg);
    }

    /**
     * show dialog
     *
     */
    @Override
    public void showVerifyingUrlProgress()
    {
        // remove
        hideProgress();

        // Details from an earlier verification are hidden while a new URL is being checked.
        hideRpcDetails();

        // hide keyboard
        hideKeyboard();

        // create progress dialog
        progressDialog = new ProgressDialog(this);
        String msg = getString(unnamed.StringResources.add_survey_survey_verifying_survey_url);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        // The user cannot dismiss this dialog while the check runs. Only hideProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public final void resetFieldColors()
    {
        TextView errorMessageTextView = findViewById(ViewIds.error_message);
        // INVISIBLE rather than GONE keeps the error line's space, so the form does not shift when
        // errors are cleared.
        errorMessageTextView.setVisibility(View.INVISIBLE);

        rpcUrlView.setTextColor(ContextCompat.getColor(this, ColorIds.app_light_black));

        adminInput.setTextColor(ContextCompat.getColor(this, ColorIds.app_text_ok));
        adminInput.setHintTextColor(ContextCompat.getColor(this, ColorIds.app_hint));

        passwordInput.setTextColor(ContextCompat.getColor(this, ColorIds.app_text_ok));
        passwordInput.setHintTextColor(ContextCompat.getColor(this, ColorIds.app_hint));

        urlInput.setTextColor(ContextCompat.getColor(this, ColorIds.app_text_ok));
        urlInput.setHintTextColor(ContextCompat.getColor(this, ColorIds.app_hint));
    }

    /**
     * hideKeyboard
     *
     */
    public final void hideKeyboard()
    {
        // hide keyboard
        View v = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus. In that case there is no keyboard
        // to hide.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public final void hideRpcDetails()
    {
        rpcUrlView.setVisibility(View.GONE);
        surveyIdView.setVisibility(View.GONE);
        surveyNameView.setVisibility(View.GONE);
    }

    /**
     * Check Camera permissions
     * @return boolean
     */
    public final boolean checkCameraPermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        boolean isPermissionGranted = (permissionCheck == PackageManager.PERMISSION_GRANTED);
        // Returns false whenever a request is made. The scanner is then opened from
        // onRequestPermissionsResult once the user grants it.
        if (!isPermissionGranted) {
            requestCameraPermission();
        }

        return isPermissionGranted;
    }

    /**
     * Callback when a user selects an option.
     * @param dialog
     * @param which
     */
    public final void onScanOptionSelected(DialogInterface dialog, int which)
    {
        // Index 0 of the qr_options array is the camera scan. Every other index opens the gallery
        // picker.
        if (which == 0) {
            startQrScan();
        } else {
            pickImageFromGallery();
        }
        dialog.cancel();
    }

    /**
     * Callback when you press on the button.
     * @param view
     */
    public final void onScanButtonClicked(View view)
    {
        showScanOptions();
    }

    /**
     * Request permission
     */
    public final void requestCameraPermission()
    {
        // No explanation needed; request the permission
        String[] permissions = {android.Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA);
    }

    /**
     * Start QR Scanner
     */
    public final void startQrScan()
    {
        if (checkCameraPermission()) {
            openQrScanner();
        }
    }

    /**
     * Lets the user pick an image containing a QR code
     */
    public final void pickImageFromGallery()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST_CODE);
    }

    /**
     * Show progress
     */
    public final void showInternetCheckProgress()
    {
        // remove
        hideProgress();

        // hide keyboard
        hideKeyboard();

        // create progress dialog
        progressDialog = new ProgressDialog(this);
        String msg = getString(unnamed.StringResources.add_survey_survey_verifying_internet_availability);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * show toast
     */
    public final void showToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Highlights the password field and shows the error.
     *
     * @param message
     */
    @Override
    public void showPasswordError(String message)
    {
        // new color for passwordInput
        highlightError(passwordInput);

        // show message
        showError(message);
    }

    /**
     *
     * @param editText
     */
    public final void highlightError(EditText editText)
    {
        editText.setTextColor(ContextCompat.getColor(this, ColorIds.app_text_err));
        editText.setHintTextColor(ContextCompat.getColor(this, ColorIds.app_text_err));
    }

    /**
     * Open the QRScanner
     */
    public final void openQrScanner()
    {
        Intent intent = new Intent(this, ScanQrCodeActivity.class);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * Passes the entered survey data to the presenter
     */
    public final void sendSurveyData()
    {
        // hide progress
        hideProgress();

        // admin
        String admin = adminInput.getText().toString().trim();

        // password
        String password = passwordInput.getText().toString().trim();

        // url
        String url = urlInput.getText().toString().trim();

        // bypassSSl
        Boolean bypassSSL = bypassSslCheckBox.isChecked();

        // send them to the controller
        presenter.addSurvey(url, admin, password, bypassSSL);
    }

    // progress bar method

    /**
     * @see SurveyView
     */
    @Override
    public void hideProgress()
    {
        // Safe to call repeatedly: it does nothing when no dialog exists.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Cleared so later calls are no-ops and each show method builds a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Shows the options for adding and scanning a survey
     */
    public void showScanOptions()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResources.scan_qr_code)
                .setIcon(DrawableIds.ic_qr_code)
                .setItems(ArrayIds.qr_options, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item
                    onScanOptionSelected(dialog, which);
                });
        builder.show();
    }

    /**
     * @see SurveyView
     */
    @Override
    public void showVerifyingRpcProgress()
    {
        // remove
        hideProgress();

        // hide keyboard
        hideKeyboard();

        // create progress dialog
        progressDialog = new ProgressDialog(this);
        String msg = getString(unnamed.StringResources.add_survey_survey_verifying_rpc_parameters);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        // display progressDialog
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showError(String errorMessage)
    {
        // fill error message
        TextView errorMessageTextView = findViewById(ViewIds.error_message);
        // The message is wrapped in the error_placeholder format before display.
        String formattedMessage = TextHelper.formatResource(getApplicationContext(), StringResources.error_placeholder, errorMessage);
        errorMessageTextView.setText(formattedMessage);
        errorMessageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan that returns RESULT_OK without content shows up as a null extra.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
            // retrieve the result
            String result = data.getStringExtra("QR_RETURN_RESULT");
            if (result != null) {
                presenter.processQrContent(result);
            } else {
                showAlertDialog(StringResources.qr_code_error);
            }
        } else if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // decode the QR code from the picked image
            try {
                Uri imageUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), imageUri);

                // One ARGB int per pixel, so a 1000x800 image needs 800,000 ints.
                int[] intArray = new int[bitmap.getWidth()*bitmap.getHeight()];
                //copy pixel data from the Bitmap into the 'intArray' array
                bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
                HybridBinarizer binarizer = new HybridBinarizer(source);
                BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
                QRCodeReader reader = new QRCodeReader();
                Result result = reader.decode(binaryBitmap);

                presenter.processQrContent(result.getText());
            }
            catch(IOException | NotFoundException | ChecksumException | NullPointerException | FormatException e)
            {
                e.printStackTrace();
                showAlertDialog(StringResources.qr_code_error);
            }
        } else if (resultCode != RESULT_CANCELED) {
            // Backing out of the scanner or the gallery picker shows nothing.
            showAlertDialog(StringResources.qr_code_error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_add_survey);

        // rpc url
        rpcUrlView = findViewById(ViewIds.survey_rpc_url);

        // scan
        View qrButton = findViewById(ViewIds.scan_qr);

        // bypassSSL
        bypassSslCheckBox =  findViewById(ViewIds.bypass_ssl_errors);

        // admin
        adminInput = findViewById(ViewIds.survey_admin);

        // password
        passwordInput = findViewById(ViewIds.survey_password);

        // SID
        surveyIdView = findViewById(ViewIds.survey_id);

        // url
        urlInput = findViewById(ViewIds.survey_url);

        // survey name
        surveyNameView = findViewById(ViewIds.survey_name);

        // instruction TextView
        TextView instructionTextView = findViewById(ViewIds.main_instruction);
        // Lets links inside the instruction text respond to taps.
        instructionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Show the scan options when the QR button is clicked
        qrButton.setOnClickListener(v ->
                onScanButtonClicked(v)
        );

        // All views are bound above before the presenter exists, so any view method it calls finds
        // the fields set.
        this.presenter = new SurveyAddPresenter(this, getApplicationContext(), OfflineSurveys.getInstance().getAppComponent().getStorage());
    }

    @Override
    public void onDestroy()
    {
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // grantResults can be empty when the permission request is interrupted. That case is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openQrScanner();
            } else {
                showAlertDialog(StringResources.offline_permission_bar_code_denied);
            }
        }
    }

    /**
     * Upon rotation, restores the saved state
     *
     * @param savedInstanceState
     *            Bundle
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    //
    // ACTIVITY STATE
    //

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * @see SurveyView
     */
    @Override
    public void onSurveyNotAdded()
    {
        // show message
        String  msg = getString(unnamed.StringResources.add_survey_survey_not_added);

        // send toast
        showToast(msg);
    }

    /**
     *
     * @param message
     */
    @Override
    public void showAdminError(String  message)
    {
        // new color for adminInput
        highlightError(adminInput);

        // show message
        showError(message);
    }

    /**
     * Callback for the "Submit" button
     * @param v
     */
    public void submit(View v)
    {
        // reset errors
        resetFieldColors();

        // Flow: the internet check reports back through onInternetChecked, which on success sends
        // the form to the presenter.
        showInternetCheckProgress();

        // Check if Internet is on
        NetworkUtils.checkInternet(getApplicationContext(), this);
    }

    /**
     * Opens the main screen with the imported survey as an Intent extra
     *
     * @param survey
     */
    @Override
    public void openImportedSurvey(Survey survey)
    {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and removes activities above it.
        // This screen also finishes itself below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        // MainActivity must read the survey under the same "importedSurvey" key.
        intent.putExtra("importedSurvey", survey);
        startActivity(intent);
        finish();
    }

    @Override
    public void showUrl(String  URL, String  error)
    {
        Intent intent = new Intent(this, ViewURLActivity.class);
        intent.putExtra(ViewURLActivity.URL_TO_HAVE_VIEW, URL);
        intent.putExtra(ViewURLActivity.URL_TO_HAVE_ERROR, error);
        startActivity(intent);
    }

    /**
     * Scan and Paste
     * @param URL
     * @param admin
     * @param password
     * @param bypassSSL
     */
    @Override
    public void fillSurveyFields(String URL, String admin, String password, Boolean bypassSSL)
    {
        urlInput.setText(URL);
        adminInput.setText(admin);
        passwordInput.setText(password);
        // bypassSSL is unboxed here, so a null Boolean throws NullPointerException.
        bypassSslCheckBox.setChecked(bypassSSL);
    }

    @Override
    public void showRpcDetails(String rpcUrl, String sid, String surveyName)
    {
        rpcUrlView.setVisibility(View.VISIBLE);
        surveyIdView.setVisibility(View.VISIBLE);
        surveyNameView.setVisibility(View.VISIBLE);

        // Each value is shown after a bold label and followed by a blue check mark.
        TextHelper.setHtmlText(rpcUrlView       , "<B>RPC URL</B>: " + rpcUrl
                + " " + "<font color='#4793C4'>\u2714</font>");
        TextHelper.setHtmlText(surveyIdView     , "<B>SID</B>: " + sid
                + " " + "<font color='#4793C4'>\u2714</font>");
        TextHelper.setHtmlText(surveyNameView   , "<B>" + getString(unnamed.StringResources.add_survey_survey_name) + "</B>: " + surveyName
                + " " + "<font color='#4793C4'>\u2714</font>");
    }

    /**
     * If a user enters other content, this method warns them.
     * @param content
     */
    @Override
    public void showInvalidQrContent(String content)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(unnamed.StringResources.invalid_qr_content_title)
                .setMessage(getString(unnamed.StringResources.invalid_qr_content, content))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismissInvalidQrDialog(dialog, which))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Callback after checking Internet access.
     * @param isInternetAvailable
     */
    @Override
    public void onInternetChecked(boolean isInternetAvailable)
    {
        // sendSurveyData hides this check's progress dialog before calling the presenter.
        if (isInternetAvailable) {
            // process
            sendSurveyData();
        } else {
            hideProgress();
            String msg = "Internet Unavailable";
            showError(msg);
        }
    }

}
