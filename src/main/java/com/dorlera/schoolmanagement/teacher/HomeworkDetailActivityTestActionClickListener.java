/*
 * Click handler that passes each click to the activity's toggleFavorite, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailActivityTestActionClickListener implements View.OnClickListener {
    final HomeworkDetailActivityTest_ activity;

    HomeworkDetailActivityTestActionClickListener(HomeworkDetailActivityTest_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }
}
