/*
 * Logout runnable owned by the message-loading task. It clears stored preferences, opens the login
 * screen and finishes the message detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class MessageDetailLogoutTask implements Runnable {
    final MessageDetailActivity.LoadMessageTask owner;

    MessageDetailLogoutTask(MessageDetailActivity.LoadMessageTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent logoutIntent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(logoutIntent);
        owner.activity.finish();
    }
}
