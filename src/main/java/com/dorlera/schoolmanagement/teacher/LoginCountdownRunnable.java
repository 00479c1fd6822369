/*
 * Runs for the login task to swap the login screen to its verification layout, then starts a
 * WaitCountdownTimer built with this runnable, 10000 and 1000.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginCountdownRunnable implements Runnable {
    final LoginActivity.TeacherLoginTask owner;

    LoginCountdownRunnable(LoginActivity.TeacherLoginTask teacherLoginTask) {
        owner = teacherLoginTask;
    }

    @Override
    public void run() {
        // Sign-in is swapped for verification with input and both buttons disabled until the
        // countdown ends.
        owner.activity.signinLayout.setVisibility(View.GONE);
        owner.activity.verificationLayout.setVisibility(View.VISIBLE);
        owner.activity.verificationCodeEditText.setEnabled(false);
        owner.activity.verifyButton.setVisibility(View.GONE);
        owner.activity.verifyProgressButton.setVisibility(View.GONE);
        new WaitCountdownTimer(this, 10000, 1000).start();
    }
}
