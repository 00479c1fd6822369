/*
 * Forwards a click to MainActivity_.toggleSecondaryPanel; the listener holds only the activity and
 * adds no logic.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class MainRefreshListener implements View.OnClickListener {

    final MainActivity_ activity ;

    MainRefreshListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSecondaryPanel();
    }
}
