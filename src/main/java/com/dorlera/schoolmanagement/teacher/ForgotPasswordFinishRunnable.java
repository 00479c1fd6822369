/*
 * Finishes the forgot-password activity reached through the reset task's holder whenever this
 * runnable runs.
 */
package com.dorlera.schoolmanagement.teacher;

class ForgotPasswordFinishRunnable implements Runnable {

    final ForgotPasswordActivity.ResetPasswordTask holder;

    ForgotPasswordFinishRunnable(ForgotPasswordActivity.ResetPasswordTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
