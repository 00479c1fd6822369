/*
 * Closes the given dialog on click; onClick does not touch the gallery activity that it also
 * holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class GalleryDialogDismissListener implements View.OnClickListener {

    final NewGalleryActivity activity;
    final Dialog dialog;

    GalleryDialogDismissListener(NewGalleryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
