/*
 * Logs out from the homework detail screen by clearing preferences, starting the login screen and
 * finishing the activity so Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class HomeworkDetailLogoutTask implements Runnable {
    final HomeworkDetailActivity.FavoriteToggleTask owner;

    HomeworkDetailLogoutTask(HomeworkDetailActivity.FavoriteToggleTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(login);
        owner.activity.finish();
    }
}
