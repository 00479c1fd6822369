package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutChatRunnable implements Runnable {
    final ChatActivity.GroupSyncTask owner;

    LogoutChatRunnable(ChatActivity.GroupSyncTask groupSyncTask) {
        this.owner = groupSyncTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back does
     * not return.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
