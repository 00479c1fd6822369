/*
 * Click listener that hides, rather than dismisses, its Dialog when tapped, so the same dialog
 * object can be shown again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class HomeworkDismissListener implements View.OnClickListener {

    final NewHomeworkActivity activity;
    final Dialog dialog;

    HomeworkDismissListener(NewHomeworkActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
