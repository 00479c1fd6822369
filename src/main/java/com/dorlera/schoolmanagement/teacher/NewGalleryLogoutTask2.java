/*
 * Logs out from the gallery student-list flow: it clears preferences, starts the login screen and
 * finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewGalleryLogoutTask2 implements Runnable {
    final NewGalleryActivity.StudentListTask owner;

    NewGalleryLogoutTask2(NewGalleryActivity.StudentListTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first means the login screen starts without the old stored session.
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context,
                LoginActivity_.class);
        owner.activity.startActivity(login);
        owner.activity.finish();
    }
}
