/*
 * Runnable for the person list task that clears stored preferences, opens the login screen, and
 * finishes the gallery activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewGalleryLogoutTask implements Runnable {
    final NewGalleryActivity.AuthPersonListTask host;

    NewGalleryLogoutTask(NewGalleryActivity.AuthPersonListTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        this.host.activity.finish();
    }
}
