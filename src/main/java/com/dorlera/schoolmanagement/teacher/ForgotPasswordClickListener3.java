/*
 * Click handler holding a ForgotPasswordActivity_ and calling its submitReset on every click of
 * its view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForgotPasswordClickListener3 implements View.OnClickListener {
    final ForgotPasswordActivity_ activity;

    ForgotPasswordClickListener3(ForgotPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitReset();
    }
}
