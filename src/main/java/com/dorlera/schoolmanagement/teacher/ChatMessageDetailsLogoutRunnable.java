/*
 * Logs the teacher out for a group sync task of the chat message details screen: it clears
 * preferences, starts the login screen, then finishes the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ChatMessageDetailsLogoutRunnable implements Runnable {
    final ChatMessageDetailsActivity.GroupSyncTask owner;

    ChatMessageDetailsLogoutRunnable(ChatMessageDetailsActivity.GroupSyncTask groupSyncTask) {
        owner = groupSyncTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
