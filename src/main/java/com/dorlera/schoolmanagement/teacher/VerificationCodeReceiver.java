/*
 * Broadcast receiver that hashes the code carried by an incoming intent with the login activity's
 * md5 and compares the result with the stored otp. On a match it hides the timer, fills the code
 * field, shows a confirmation and, one second later, runs OpenBoardsRunnable.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

class VerificationCodeReceiver extends BroadcastReceiver {
    final LoginActivity loginActivity;

    VerificationCodeReceiver(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("code");
        // A mismatch is ignored, so the user has to enter the code by hand.
        if (this.loginActivity.otp.equals(this.loginActivity.md5(stringExtra))) {
            this.loginActivity.timerText.setVisibility(View.INVISIBLE);
            this.loginActivity.verificationCodeEditText.setText(stringExtra);
            this.loginActivity.messageHelper.showMessage("Verification code is matched.");
            new Handler().postDelayed(new OpenBoardsRunnable(this), 1000);
        }
    }
}
