/*
 * Forwards every tap on its view to the change-password activity's submitPasswordChangeLegacy,
 * which does all the work; the clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ChangePasswordClickListener4 implements View.OnClickListener {
    private final ChangePasswordActivity_ activity;

    ChangePasswordClickListener4(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.submitPasswordChangeLegacy();
    }
}
