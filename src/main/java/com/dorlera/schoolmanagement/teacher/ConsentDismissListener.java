/*
 * Click listener that dismisses the dialog given at construction; the click makes no change to the
 * consent activity's state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class ConsentDismissListener implements View.OnClickListener {
    final NewConsentActivity activity;
    final Dialog dialog;

    ConsentDismissListener(NewConsentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
