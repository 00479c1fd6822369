/*
 * Logout runnable owned by the message favorite task. It runs the same clear, login and finish
 * sequence as the load task's logout.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class MessageDetailSecondaryLogoutTask implements Runnable {
    final MessageDetailActivity.FavoriteTask owner;

    MessageDetailSecondaryLogoutTask(MessageDetailActivity.FavoriteTask owner) {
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
