package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that hides the given dialog without dismissing it; the activity is stored but
 * unused.
 */
class DialogHideClickListener implements View.OnClickListener {

    final NewDocumentActivity activity;
    final Dialog dialog;

    DialogHideClickListener(NewDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // hide only makes the dialog invisible; it stays attached and can be shown again.
        dialog.hide();
    }
}
