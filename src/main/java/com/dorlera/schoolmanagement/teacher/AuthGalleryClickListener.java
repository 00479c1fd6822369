/*
 * Forwards a view click straight to the gallery detail screen through the activity reference it
 * was built with. It keeps no other state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Click handler that calls the activity's rejectGallery.
 */
class AuthGalleryClickListener implements View.OnClickListener {
    final AuthGalleryDetailActivity_ activity;

    AuthGalleryClickListener(AuthGalleryDetailActivity_ activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.rejectGallery();
    }
}
