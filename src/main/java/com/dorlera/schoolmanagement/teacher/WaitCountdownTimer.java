package com.dorlera.schoolmanagement.teacher;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down a wait period. Each tick updates the message, and finishing hides it, enables the
 * resend button and shows the resend layout.
 */
class WaitCountdownTimer
        extends CountDownTimer
{
    final LoginCountdownRunnable owner;

    WaitCountdownTimer(LoginCountdownRunnable runnable, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        owner = runnable;
    }

    @Override
    public void onFinish()
    {
        // The button is re-enabled only here. CountDownTimer.cancel() does not call onFinish.
        owner.owner.activity.timerText.setVisibility(View.INVISIBLE);

        owner.owner.activity.resendButton.setEnabled(true);
        owner.owner.activity.resendLayout.setVisibility(View.VISIBLE);
        // The code may be typed once the wait is over.
        owner.owner.activity.verificationCodeEditText.setEnabled(true);
        owner.owner.activity.verifyButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 4500 ms left shows "4 seconds".
        owner.owner.activity.timerText.setText("Please wait for " + millisUntilFinished / 1000L + " seconds");
    }
}
