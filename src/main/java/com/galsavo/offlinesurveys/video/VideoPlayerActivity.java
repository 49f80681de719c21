/*
 * Plays a local video file whose path arrives in the "videoPath" extra, with playback controls
 * that stay on screen. The activity closes when the close view is tapped or playback completes,
 * and closes at once when no path is given. Playback errors are left to VideoView's default
 * handling.
 */
package com.galsavo.offlinesurveys.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.LayoutIds;
import unnamed.StringUtils2;
import unnamed.ViewIds;

public class VideoPlayerActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.prompt_video_player);

        findViewById(ViewIds.close).setOnClickListener((l) -> onCloseClicked(l));

        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("videoPath");

        if (StringUtils2.isNotEmpty(videoPath)) {
            Uri vidUri = Uri.fromFile(new File(videoPath));
            VideoView viewer = (VideoView) findViewById(ViewIds.video);
            viewer.setVideoURI(vidUri);
            MediaController mediaController = new MediaController(this) {
                @Override
                public void hide() {
                    // Calling show from hide keeps the controls visible instead of letting them
                    // fade out after a period without input.
                    this.show();
                }
            };
            mediaController.setAnchorView(viewer);
            viewer.setMediaController(mediaController);
            viewer.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
            viewer.setOnCompletionListener((mp) -> onVideoCompleted(mp));
            viewer.start();
        } else {
            // If the video hasn't come through correctly, we can't display it.
            finish();
        }
    }

    private void onCloseClicked(View v) {
        // close the activity
        finish();
    }

    public static boolean onVideoError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to the default handling.
        return false;
    }

    public final void onVideoCompleted(MediaPlayer mp) {
        finish();
    }

}
