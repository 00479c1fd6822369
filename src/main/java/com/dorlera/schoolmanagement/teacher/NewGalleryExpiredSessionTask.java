/*
 * Runnable for the class list task that clears stored preferences, sends the user to the login
 * screen, and closes the gallery activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewGalleryExpiredSessionTask implements Runnable {
    final NewGalleryActivity.ClassListTask host;

    NewGalleryExpiredSessionTask(NewGalleryActivity.ClassListTask task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        // Finishing keeps the gallery screen from being reached again by going back from login.
        this.host.activity.finish();
    }
}
