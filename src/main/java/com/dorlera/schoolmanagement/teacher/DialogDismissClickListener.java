/*
 * Click listener that closes the given dialog; the activity reference is stored but never read
 * here.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final NewConsentActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(NewConsentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss tears the dialog down, unlike hide, which keeps it for showing again.
        dialog.dismiss();
    }
}
