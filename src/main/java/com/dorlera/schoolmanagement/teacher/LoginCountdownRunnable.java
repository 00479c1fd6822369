package com.dorlera.schoolmanagement.teacher;

class LoginCountdownRunnable implements Runnable {
    final LoginActivity.TeacherLoginTask owner;

    LoginCountdownRunnable(LoginActivity.TeacherLoginTask teacherLoginTask) {
        owner = teacherLoginTask;
    }

    @Override
    public void run() {
        // 8 is View.GONE and 0 is View.VISIBLE. Sign-in is swapped for verification with input and
        // both buttons disabled until the countdown ends.
        owner.activity.signinLayout.setVisibility(8);
        owner.activity.verificationLayout.setVisibility(0);
        owner.activity.verificationCodeEditText.setEnabled(false);
        owner.activity.verifyButton.setVisibility(8);
        owner.activity.verifyProgressButton.setVisibility(8);
        new WaitCountdownTimer(this, 10000, 1000).start();
    }
}
