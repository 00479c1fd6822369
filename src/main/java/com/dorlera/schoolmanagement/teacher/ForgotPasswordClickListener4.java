/*
 * Click handler that calls submitResetRetry on the forgot-password activity, ignoring the clicked
 * view and storing nothing.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForgotPasswordClickListener4 implements View.OnClickListener {
    final ForgotPasswordActivity_ activity;

    ForgotPasswordClickListener4(ForgotPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitResetRetry();
    }
}
