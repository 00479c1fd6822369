package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutOtherDetailRunnable implements Runnable {
    final OtherDetailActivity.FavoriteToggleTask owner;

    LogoutOtherDetailRunnable(OtherDetailActivity.FavoriteToggleTask favoriteToggleTask) {
        this.owner = favoriteToggleTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return to it.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
