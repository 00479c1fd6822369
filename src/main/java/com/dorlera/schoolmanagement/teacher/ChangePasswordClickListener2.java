/*
 * Forwards every click to the activity's emptyHook method; the clicked view is ignored, so the
 * same instance works for any view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends admission-request clicks to ChangePasswordActivity_.emptyHook.
 */
class ChangePasswordClickListener2
        implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener2(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.emptyHook();
    }
}
