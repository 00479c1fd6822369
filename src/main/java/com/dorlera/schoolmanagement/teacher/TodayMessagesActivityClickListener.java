/*
 * Click handler that passes each click to the activity's closeScreen, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class TodayMessagesActivityClickListener implements View.OnClickListener {
    final TodayMessagesActivity_ activity;

    TodayMessagesActivityClickListener(TodayMessagesActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
