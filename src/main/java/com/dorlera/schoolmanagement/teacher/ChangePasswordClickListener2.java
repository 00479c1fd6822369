package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends back-image clicks to ChangePasswordActivity_.onBackClicked.
 */
class ChangePasswordClickListener2
        implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener2(ChangePasswordActivity_ paramChangePasswordActivity_) {
        this.activity = paramChangePasswordActivity_;
    }

    public void onClick(View paramView) {
        this.activity.onBackClicked();
    }
}
