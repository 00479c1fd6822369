/*
 * A click handler that calls approveHomework on the bound activity for every tap, whichever view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthHomeworkDetailClickListener implements View.OnClickListener {
    final AuthHomeworkDetailActivity_ activity;

    AuthHomeworkDetailClickListener(AuthHomeworkDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.approveHomework();
    }
}
