/*
 * Ends the session for the gallery-removal task's activity. It clears stored preferences, opens
 * the login screen and finishes the activity, so Back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable14 implements Runnable {
    final GalleryDetailActivity.GalleryRemoveTask owner;

    LogoutRunnable14(GalleryDetailActivity.GalleryRemoveTask removeTask) {
        this.owner = removeTask;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clear();

        Intent loginIntent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(loginIntent);
        this.owner.activity.finish();
    }
}
