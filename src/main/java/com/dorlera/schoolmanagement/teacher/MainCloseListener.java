/*
 * Forwards a click to MainActivity_.togglePanel; the listener holds only the activity, so the
 * behavior lives in that method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class MainCloseListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainCloseListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePanel();
    }
}
