/*
 * Click handler that forwards each tap to the held ForgotPasswordActivity_'s onAdmissionRequest
 * method; the view argument is not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ForgotPasswordClickListener2 implements android.view.View.OnClickListener {
    final ForgotPasswordActivity_ forgotPasswordActivity;

    ForgotPasswordClickListener2(ForgotPasswordActivity_ forgotPasswordActivity_) {
        this.forgotPasswordActivity = forgotPasswordActivity_;
    }

    @Override
    public void onClick(View view) {
        this.forgotPasswordActivity.onAdmissionRequest();
    }
}
