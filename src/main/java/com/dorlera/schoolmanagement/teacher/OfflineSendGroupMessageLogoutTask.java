/*
 * Logs out from the offline group-message flow by clearing preferences, starting the login screen
 * and finishing the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class OfflineSendGroupMessageLogoutTask implements Runnable {
    final NewOfflineSendGroupMessageActivity.MessageTypeListTask owner;

    OfflineSendGroupMessageLogoutTask(NewOfflineSendGroupMessageActivity.MessageTypeListTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing happens first, so the login screen starts with no stored session and the old
        // screen leaves the back stack.
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(login);
        owner.activity.finish();
    }
}
