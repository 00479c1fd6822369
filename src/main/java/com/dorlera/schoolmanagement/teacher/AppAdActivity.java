/*
 * Shows an ad page in a WebView and lets the user move on to the app. setupWebView is run once the
 * views are bound. It does four things: it posts AppAdEnableRunnable to run after a fixed delay,
 * wires gotoButton to AppAdStartMainClickListener, sets up JavaScript, zoom and a spinner dialog
 * for progress, and loads inline HTML. The back key first walks back through the WebView history
 * and closes the screen only when there is no page to go back to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class AppAdActivity extends PreBaseActivity {

    WebView webView;
    Button gotoButton;
    /**
     * Delay in milliseconds, 2000 here, before AppAdEnableRunnable runs.
     */
    private final int splashDelayMillis = 2000;


    /**
     * This method initialize the webview
     */
    void setupWebView()
    {
        // The Handler is created on the calling thread's looper, which is the UI thread when this
        // runs from onCreate, so the runnable runs there two seconds later.
        new Handler().postDelayed(new AppAdEnableRunnable(this),splashDelayMillis);

        gotoButton.setOnClickListener(new AppAdStartMainClickListener(this));

        //init the webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be dismissed by the user; AppAdProgressChromeClient receives the
        // dialog and controls it.
        progressDialog.setCancelable(false);
        webView.setWebChromeClient(new AppAdProgressChromeClient(this,progressDialog));
        webView.setWebViewClient(new AdWebViewClient());

        //currently loading some default content
        webView.loadDataWithBaseURL("","<H1>A simple Ad page</H1><body><p>Here we display some interesting ad</p></body>", "text/html", "UTF-8", "");

    }

    /**
     * Lets the WebView itself load every URL it navigates to
     */
    private class AdWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            // Returning false lets this WebView load the URL itself instead of handing the link to
            // another app.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses on ACTION_DOWN are handled. Returning true consumes them, so the
        // default back handling never runs for them.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
