/*
 * A click handler that calls rejectHomework on the bound activity for every tap, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthHomeworkDetailSecondaryClickListener implements View.OnClickListener {
    final AuthHomeworkDetailActivity_ activity;

    AuthHomeworkDetailSecondaryClickListener(AuthHomeworkDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.rejectHomework();
    }
}
