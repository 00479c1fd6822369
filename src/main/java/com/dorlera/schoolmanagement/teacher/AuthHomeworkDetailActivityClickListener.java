/*
 * Click handler that passes each click to the activity's closeScreen, whichever view raised it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthHomeworkDetailActivityClickListener implements View.OnClickListener {
    final AuthHomeworkDetailActivity_ activity;

    AuthHomeworkDetailActivityClickListener(AuthHomeworkDetailActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
