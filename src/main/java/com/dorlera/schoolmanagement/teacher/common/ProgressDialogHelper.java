package com.dorlera.schoolmanagement.teacher.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Messages of a screen: short toasts, alerts with an OK button, the "please wait" dialog of a
 * running request, and the dialog that ends the session when the service answers "Logout".
 */
public class ProgressDialogHelper {
    Context context;
    ProgressDialog progressDialog;
    // The application context of the last helper made, for the static toasts of
    // fragment.ToastHelper, which has no context of its own.
    public static Context appContext;

    public ProgressDialogHelper(Context context) {
        this.context = context;
        appContext = context.getApplicationContext();
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An alert needs a window, so a helper made with a non-activity context shows a toast instead.
     */
    public void showAlert(String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showMessage(message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the message and, on OK, clears the stored session and opens the login screen in place
     * of the current one.
     */
    public void showLogoutDialog(String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showMessage(message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AppPreferences(context).clearSession();
                        // Named by class name: the login screen is generated into the app
                        // package, which this package does not depend on.
                        Intent intent = new Intent();
                        intent.setClassName(context, "com.dorlera.schoolmanagement.teacher.LoginActivity_");
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    public void showLoading() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismiss() {
        hideLoading();
    }

    public void dismissDialog() {
        hideLoading();
    }
}
