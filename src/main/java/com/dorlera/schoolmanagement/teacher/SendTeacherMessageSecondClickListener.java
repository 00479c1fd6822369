/*
 * Clears the chosen teacher on each click by delegating to onTeacherSelectionCleared on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendTeacherMessageSecondClickListener implements View.OnClickListener {
    final SendTeacherMessageActivity_ activity;

    SendTeacherMessageSecondClickListener(SendTeacherMessageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTeacherSelectionCleared();
    }
}
