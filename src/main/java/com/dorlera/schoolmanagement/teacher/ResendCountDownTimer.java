/*
 * Runs the resend-code countdown on the login screen, reaching the activity through
 * host.host.activity. Each tick shows the whole seconds left. On finish it hides the timer,
 * enables resend, and turns code entry and the verify button back on.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.CountDownTimer;
import android.view.View;

class ResendCountDownTimer extends CountDownTimer {
    final LoginResendTimerRunnable host;

    ResendCountDownTimer(LoginResendTimerRunnable host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {

        host.host.activity.timerText.setVisibility(View.INVISIBLE);

        host.host.activity.resendButton.setEnabled(true);
        host.host.activity.resendLayout.setVisibility(View.VISIBLE);
        // The code may be typed once the wait is over.
        host.host.activity.verificationCodeEditText.setEnabled(true);
        host.host.activity.verifyButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(final long millisUntilFinished) {

        // Integer division truncates: 45,700 ms left shows "45 seconds". The last tick may show 1,
        // because onFinish replaces the timer before a zero is shown.
        host.host.activity.timerText.setText("Please wait for " + (millisUntilFinished / 1000L) + " seconds");
    }
}
