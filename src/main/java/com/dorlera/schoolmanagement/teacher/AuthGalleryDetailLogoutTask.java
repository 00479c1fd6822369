/*
 * Runnable that logs the user out from the gallery detail screen: stored preferences are cleared
 * first, then the login screen is started and this activity finished.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthGalleryDetailLogoutTask implements Runnable {
    final AuthGalleryDetailActivity.ApproveTask host;

    AuthGalleryDetailLogoutTask(AuthGalleryDetailActivity.ApproveTask task) {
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
