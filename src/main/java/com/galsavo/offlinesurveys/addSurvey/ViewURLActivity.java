/*
 * Shows a web page supplied by the caller as Intent extras. onCreate reads the URL under
 * URL_TO_HAVE_VIEW, loads it into a WebView with JavaScript enabled and uses it as the screen
 * title, then puts any text under URL_TO_HAVE_ERROR into the error view. During loading, a
 * WebChromeClient hides the WebView behind a spinner and a percentage, and swaps them back when
 * progress reaches 100.
 */
package com.galsavo.offlinesurveys.addSurvey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavo.offlinesurveys.activites.BaseDialogActivity;

import unnamed.LayoutIds;
import unnamed.StringUtils2;
import unnamed.ViewIds;

/**
 * Activity to view an URL inside a dialog.
 */
public class ViewURLActivity extends BaseDialogActivity
{
    /*
     * Intent extra keys
     */
    public static final String URL_TO_HAVE_VIEW     = "intentExtraURL";
    /**
     * AddSurveyActivity.showUrl fills both keys, passing the URL together with its error text.
     */
    public static final String URL_TO_HAVE_ERROR    = "intentExtraURLError";

    @Override
    public int getLayoutResId()
    {
        return LayoutIds.prompt_view_url;
    }

    /**
     * Close this activity
     *
     * @param v
     *            View
     */
    public void exit(View v)
    {
        finish();
    }

    /**
     * Activity Lifecycle method
     *
     * @param savedInstanceState
     *            Bundle
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Views
        final WebView webView = findViewById(ViewIds.webview);
        final ProgressBar loader = findViewById(ViewIds.loader);
        final TextView progressTextView = findViewById(ViewIds.progress_tv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // loader
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                super.onProgressChanged(view, progress);
                // Progress runs from 0 to 100. At 40, for example, the spinner and "40%" show and
                // the page stays hidden; only at 100 is the page revealed.
                if (progress == 100) {
                    loader.setVisibility(View.GONE);
                    progressTextView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    loader.setVisibility(View.VISIBLE);
                    progressTextView.setVisibility(View.VISIBLE);
                    progressTextView.setText(progress + "%");
                    webView.setVisibility(View.GONE);
                }
            }
        });

        // URL to open
        final Intent intent = getIntent();
        String stringUrl = intent.getStringExtra(URL_TO_HAVE_VIEW);
        if (StringUtils2.isNotEmpty(stringUrl)) {
            webView.loadUrl(stringUrl);

            // set the url as the title
            setTitle(stringUrl);
        }

        // error
        final TextView errorTextView = findViewById(ViewIds.error_message);
        // The error extra is read separately from the URL, so error text still shows when no URL
        // was passed and no page loads.
        String urlError = getIntent().getStringExtra(URL_TO_HAVE_ERROR);
        if (StringUtils2.isNotEmpty(urlError)) {
            errorTextView.setText(urlError);
        }
    }

}
