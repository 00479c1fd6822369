/*
 * Runnable that closes the change-password screen by finishing the activity reached through the
 * given PasswordChangeTask.
 */
package com.dorlera.schoolmanagement.teacher;

class ChangePasswordFinishTask implements Runnable {
    final ChangePasswordActivity.PasswordChangeTask holder;

    ChangePasswordFinishTask(ChangePasswordActivity.PasswordChangeTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
