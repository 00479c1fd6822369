/*
 * Clears the owner activity's stored preferences, opens the login screen and finishes the owner,
 * all reached through the given load task, as a Runnable for posting to a handler.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutTask implements Runnable {

    final GalleryDetailActivity.GalleryDetailLoadTask holder;

    LogoutTask(GalleryDetailActivity.GalleryDetailLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {

        BaseActivity classActivity = holder.owner;
        classActivity.preferenceUtility.clearPreferences();
        Intent loginPage = new Intent(holder.owner.context, LoginActivity_.class);
        holder.owner.startActivity(loginPage);
        // Finishing after starting the login screen takes this screen off the back stack.
        holder.owner.finish();

    }

}
