/*
 * Logs the user out from the gallery detail flow by clearing stored preferences, opening the login
 * screen and finishing the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthGalleryDetailLogoutTask2 implements Runnable {
    final AuthGalleryDetailActivity.RejectTask owner;

    AuthGalleryDetailLogoutTask2(AuthGalleryDetailActivity.RejectTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Preferences are cleared before the login screen starts, so the new screen sees no stored
        // session.
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context,
                LoginActivity_.class);
        owner.activity.startActivity(login);
        // Finishing the activity removes it from the back stack, so Back from login does not
        // return to it.
        owner.activity.finish();
    }
}
