/*
 * Click handler that passes each click to the activity's toggleFavorite, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OtherDetailActivityActionClickListener implements View.OnClickListener {
    final OtherDetailActivity_ activity;

    OtherDetailActivityActionClickListener(OtherDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
