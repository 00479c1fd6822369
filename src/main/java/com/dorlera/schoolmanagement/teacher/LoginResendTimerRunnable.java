package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginResendTimerRunnable
    implements Runnable
{

    final LoginActivity.LoginTask host;

    LoginResendTimerRunnable(LoginActivity.LoginTask host) {
        this.host = host;
    }

    /**
     * Hides sign-in and shows verification with input disabled. Then it starts a 10-second
     * countdown that ticks every second.
     */
    public void run() {
        host.activity.signinLayout.setVisibility(View.GONE);
        host.activity.verificationLayout.setVisibility(View.VISIBLE);
        host.activity.verificationCodeEditText.setEnabled(false);
        host.activity.verifyButton.setVisibility(View.GONE);
        host.activity.verifyProgressButton.setVisibility(View.GONE);
        (new ResendCountDownTimer(this, 10000L, 1000L)).start();
    }
}
