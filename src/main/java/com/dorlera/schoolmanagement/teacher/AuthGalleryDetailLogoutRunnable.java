/*
 * Logs out from the activity behind FetchDetailsTask: it clears preferenceUtility, starts
 * LoginActivity_ and then finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthGalleryDetailLogoutRunnable implements Runnable {
    final AuthGalleryDetailActivity.FetchDetailsTask owner;

    AuthGalleryDetailLogoutRunnable(AuthGalleryDetailActivity.FetchDetailsTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clear();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing after the start removes this screen, so Back from login cannot reopen it.
        owner.activity.finish();
    }
}
