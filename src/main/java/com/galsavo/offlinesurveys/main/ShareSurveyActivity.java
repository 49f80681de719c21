/*
 * Shows the image file named by the FILE_PATH extra and, when the share view is clicked, offers
 * that same file to other apps through a system chooser. The path read in onCreate is captured by
 * the click listener and passed through onShareClicked to shareFile, so no field holds it.
 */
package com.galsavo.offlinesurveys.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.FileUris;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.ViewIds;

public class ShareSurveyActivity extends AppCompatActivity {

    public static String EXTRA_FILE_PATH = "FILE_PATH";


    public final void onShareClicked(final String filePath, View v) {

        shareFile(filePath);

    }

    public final void shareFile(String filePath) {

        // The Intent built from the file by FileUris is wrapped in a chooser titled with the
        // share-survey string, so the user picks the receiving app on each share.
        Intent shareIntent = FileUris.getUri(this, new File(filePath));

        String chooserTitle = getString(StringResources.main_share_survey);
        startActivity(Intent.createChooser(shareIntent, chooserTitle));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_share_survey);

        Intent intent = getIntent();
        final String filePath = intent.getStringExtra(EXTRA_FILE_PATH);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        ImageView imageView = findViewById(ViewIds.qr);
        imageView.setImageBitmap(bitmap);

        TextView shareView = findViewById(ViewIds.share);
        shareView.setOnClickListener((v) -> onShareClicked(filePath, v));

    }
}
