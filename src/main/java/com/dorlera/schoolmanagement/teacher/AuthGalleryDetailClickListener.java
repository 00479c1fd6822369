/*
 * Closes the gallery detail screen on any click by delegating to closeScreen on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthGalleryDetailClickListener implements View.OnClickListener {
    final AuthGalleryDetailActivity_ activity;

    AuthGalleryDetailClickListener(AuthGalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
