/*
 * Wires a view on the gallery detail screen to its recipients step. The listener holds only the
 * activity reference and adds no logic of its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthGallerySecondClickListener implements View.OnClickListener {
    final AuthGalleryDetailActivity_ activity;

    AuthGallerySecondClickListener(AuthGalleryDetailActivity_ activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click handler that calls the activity's openRecipients.
     */
    public void onClick(View view) {
        this.activity.openRecipients();
    }
}
