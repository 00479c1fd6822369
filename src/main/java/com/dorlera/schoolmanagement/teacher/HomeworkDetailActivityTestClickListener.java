/*
 * Click handler that passes each click to the activity's close, whichever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailActivityTestClickListener implements View.OnClickListener {
    final HomeworkDetailActivityTest_ activity;

    HomeworkDetailActivityTestClickListener(HomeworkDetailActivityTest_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
