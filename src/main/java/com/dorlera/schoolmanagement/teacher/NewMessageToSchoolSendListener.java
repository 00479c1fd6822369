/*
 * Forwards every click to clearSelection on the held activity, regardless of the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewMessageToSchoolSendListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageToSchoolSendListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
    }
}
