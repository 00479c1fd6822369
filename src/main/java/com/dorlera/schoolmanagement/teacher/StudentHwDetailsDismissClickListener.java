/*
 * Click handler that hides the given dialog on each click and does nothing else; hide keeps the
 * dialog object so it can be shown again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

class StudentHwDetailsDismissClickListener implements View.OnClickListener {
    final StudentHwDetailsActivity activity;
    final Dialog dialog;

    StudentHwDetailsDismissClickListener(StudentHwDetailsActivity activity_, Dialog dialog_) {
        activity = activity_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
