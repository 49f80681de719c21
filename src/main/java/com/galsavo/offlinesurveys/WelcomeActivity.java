/*
 * Shows a language-specific HTML welcome page from the app's assets in a WebView, above a line
 * with the version and the app UUID that the user can copy. onCreate records that the welcome
 * screen was shown and sets up the WebView with no caching and no network loads. Its client sends
 * http links to other apps, and the WebView loads any other URL itself. onDestroy clears the view
 * tree and then detaches and destroys the WebView.
 */
package com.galsavo.offlinesurveys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppPreferences;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.ViewIds;

public class WelcomeActivity extends AppCompatActivity {
    public RelativeLayout rootLayout;
    public TextView versionText;
    public WebView webView;

    /**
     * Goes depth first: it clears each background drawable's callback and empties every group
     * after its children. AdapterView is skipped because it throws on removeAllViews.
     */
    public final void releaseViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT < 25) {
            // Below API 25 this drops the night-mode override, so the configuration's own night
            // setting is used.
            overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void copyToClipboard(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("info", versionText.getText());
        // If no clipboard service is returned, nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(WelcomeActivity.this, StringResources.copied_to_clip_board, Toast.LENGTH_LONG).show();
        }
    }

    public void dismiss(View view) {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_welcome);
        AppPreferences appPreferences = OfflineSurveys.getInstance().getAppComponent().appPreferences();
        // Runs on every creation, including when the activity is recreated.
        appPreferences.markWelcomeShown();
        webView = (WebView) findViewById(ViewIds.webview);
        versionText = (TextView) findViewById(ViewIds.info);
        rootLayout = (RelativeLayout) findViewById(ViewIds.root);
        // copyToClipboard copies this exact text.
        versionText.setText("Ver: 1.84 - UUID: " + appPreferences.getOrCreateAppUuid());
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page loads from local assets, so only its network fetches are blocked; links the
        // user taps are passed to the client below.
        webView.getSettings().setBlockNetworkLoads(true);
        // For example, a lang string of "en" gives welcome_screen/welcome-en.html.
        String pagePath = "welcome_screen/welcome-" + getString(StringResources.lang) + ".html";
        webView.loadUrl("file:///android_asset/" + pagePath);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https URLs start with "http" and open through ACTION_VIEW.
                // Returning true stops the WebView loading them; returning false lets it load file
                // and other URLs itself.
                if (url == null || !url.startsWith("http")) {
                    return false;
                }
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            }
        });
    }

    public void onDestroy() {
        releaseViews(findViewById(ViewIds.root));
        // WebView.destroy expects the view to be detached from the hierarchy first, so removal
        // comes before destroy.
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        // super is called last, after the views have been torn down.
        super.onDestroy();
    }
}
