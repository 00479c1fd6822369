/*
 * Click handler that calls openSchoolInformation on the ChangePasswordActivity_ passed to its
 * constructor; the clicked view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSchoolInformation();
    }
}
