/*
 * Click listener that dismisses its Dialog on tap; dismiss() removes the dialog for good, unlike
 * the hide() used by the similar listeners.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class GalleryDismissListener implements View.OnClickListener {

    final NewGalleryActivity activity;
    final Dialog dialog;

    GalleryDismissListener(NewGalleryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
