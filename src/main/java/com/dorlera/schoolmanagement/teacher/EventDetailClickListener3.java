/*
 * Click handler for the event detail screen. Each click calls closeScreen on the activity it
 * holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EventDetailClickListener3 implements View.OnClickListener {
    final EventDetailActivity_ activity;

    EventDetailClickListener3(EventDetailActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
