/*
 * Logs out from a SyncFetchTask: it clears stored preferences, opens the login screen and then
 * finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class TodayMessagesLogoutTask implements Runnable {
    final TodayMessagesActivity.SyncFetchTask owner;

    TodayMessagesLogoutTask(TodayMessagesActivity.SyncFetchTask syncFetchTask) {
        owner = syncFetchTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing drops this screen from the back stack.
        owner.activity.finish();
    }
}
