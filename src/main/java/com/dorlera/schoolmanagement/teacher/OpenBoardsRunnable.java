/*
 * Leaves the login screen held by the VerificationCodeReceiver. It starts BoardsActivity_ and then
 * finishes loginActivity, so back does not return to login.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class OpenBoardsRunnable
implements Runnable
{

    final VerificationCodeReceiver receiver;

    OpenBoardsRunnable(VerificationCodeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Intent intent = new Intent(receiver.loginActivity, BoardsActivity_.class);
        receiver.loginActivity.startActivity(intent);
        receiver.loginActivity.finish();
    }
}
