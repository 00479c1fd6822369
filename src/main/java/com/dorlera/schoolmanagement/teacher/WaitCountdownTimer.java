package com.dorlera.schoolmanagement.teacher;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down a wait period. Each tick updates the message, and finishing hides it, enables the
 * action button and shows waitEndView.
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
        owner.owner.this$0.waitMessageText.setVisibility(View.INVISIBLE);

        owner.owner.this$0.actionButton.setEnabled(true);
        owner.owner.this$0.waitEndView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 4500 ms left shows "4 seconds".
        owner.owner.this$0.waitMessageText.setText("Please wait for " + millisUntilFinished / 1000L + " seconds");
    }
}
