package com.dorlera.schoolmanagement.teacher;

class LoginResendTimerRunnable
    implements Runnable
{

    final LoginActivity.LoginTask host;

    LoginResendTimerRunnable(LoginActivity.LoginTask logintask) {
        host = logintask;
    }

    /**
     * Hides sign-in (8 is View.GONE) and shows verification (0 is View.VISIBLE) with input
     * disabled. Then it starts a 10-second countdown that ticks every second.
     */
    public void run() {
        host.activity.signinLayout.setVisibility(8);
        host.activity.verificationLayout.setVisibility(0);
        host.activity.verificationCodeEditText.setEnabled(false);
        host.activity.verifyButton.setVisibility(8);
        host.activity.verifyProgressButton.setVisibility(8);
        (new ResendCountDownTimer(this, 10000L, 1000L)).start();
    }
}
