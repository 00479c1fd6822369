/*
 * Click listener that dismisses the Dialog it was built with whenever the bound view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AlertBuilder alertBuilder;
    final Dialog dialog;

    /**
     * The AlertBuilder is only stored; the click acts on the dialog alone.
     */
    DismissClickListener(AlertBuilder alertBuilder, Dialog dialog) {
        this.alertBuilder = alertBuilder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
