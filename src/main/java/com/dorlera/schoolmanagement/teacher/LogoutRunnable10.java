/*
 * Logs the user out from inside the gallery favourite-toggle task: it clears stored preferences,
 * opens the login screen and finishes the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable10 implements Runnable {
    final GalleryDetailActivity.FavoriteToggleTask holder;

    LogoutRunnable10(GalleryDetailActivity.FavoriteToggleTask h) {
        this.holder = h;
    }

    @Override
    public void run() {
        holder.owner.preferenceUtility.clear();
        Intent logoutIntent = new Intent(holder.owner.context, LoginActivity_.class);
        holder.owner.startActivity(logoutIntent);
        holder.owner.finish();
    }
}
