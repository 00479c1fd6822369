/*
 * Builds the update prompt in code, with no layout resource. The setters only store values; show()
 * reads them when it builds the dialog, so a change made after show() does not alter a dialog
 * already shown. Each call to show() creates and returns a new Dialog.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "new version" prompt: a title, a message, a button that opens the app's store page and,
 * unless the update is forced, a button that closes the prompt.
 */
public class AlertBuilder {
    Context context;
    String title = "";
    String message = "";
    boolean cancelable = true;
    /**
     * When true, the prompt cannot be closed by the user, whatever cancelable says.
     */
    boolean forced = false;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** A forced update shows no button to close the prompt. */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public Dialog show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Worked case: cancelable true and forced true gives false, so back and outside touches do
        // not close a forced prompt.
        dialog.setCancelable(cancelable && !forced);

        // Converts 16 dp to pixels; at density 2.0 this gives 32 px all round, and the message
        // gets 16 px above and 32 px below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding / 2, 0, padding);
        layout.addView(messageView);

        Button updateButton = new Button(context);
        updateButton.setText("Update");
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is handled by an installed store app; with none, startActivity
                // throws and the error is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppLogger.logError("AlertBuilder", e.toString());
                }
                // A forced prompt stays open after the store is opened, so it is still there when
                // the user comes back.
                if (!forced) {
                    dialog.dismiss();
                }
            }
        });
        layout.addView(updateButton);

        // With forced set, Update is the only button, so the prompt offers no way out.
        if (!forced) {
            Button laterButton = new Button(context);
            laterButton.setText("Later");
            laterButton.setOnClickListener(new DismissClickListener(this, dialog));
            layout.addView(laterButton);
        }

        dialog.setContentView(layout);
        dialog.show();
        // The dialog is returned so the caller can dismiss it itself.
        return dialog;
    }
}
