/*
 * Approves the shown gallery entry on each click by delegating to approveGallery on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthGalleryDetailSecondClickListener implements View.OnClickListener {
    final AuthGalleryDetailActivity_ activity;

    AuthGalleryDetailSecondClickListener(AuthGalleryDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.approveGallery();
    }
}
