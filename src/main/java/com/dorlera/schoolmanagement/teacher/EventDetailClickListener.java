/*
 * Click listener that calls approve() on its AuthEventDetailActivity_ each time the view it is
 * attached to is clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EventDetailClickListener implements View.OnClickListener {

    final AuthEventDetailActivity_ activity;

    EventDetailClickListener(AuthEventDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.approve();
    }
}
