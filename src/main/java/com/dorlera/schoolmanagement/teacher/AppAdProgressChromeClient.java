/*
 * Reports web page loading progress through a progress dialog and the activity's own progress bar,
 * and closes the dialog once loading reaches 100.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AppAdProgressChromeClient extends WebChromeClient {
    final AppAdActivity activity;
    final ProgressDialog progressDialog;

    AppAdProgressChromeClient(AppAdActivity appAdActivity, ProgressDialog progressDialog_) {
        activity = appAdActivity;
        progressDialog = progressDialog_;
    }

    @Override
    public void onProgressChanged(WebView webView, int n) {
        progressDialog.show();
        progressDialog.setMessage("Please wait...");
        // Resetting to zero before adding n leaves the bar showing n, not the sum of every earlier
        // report.
        progressDialog.setProgress(0);
        activity.setProgress(n * 1000);
        progressDialog.incrementProgressBy(n);
        if (n == 100 && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
