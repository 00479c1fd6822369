/*
 * A click listener that forwards every click to showNextMonth() on the EventCalendarFragment2 it
 * holds. The clicked view is ignored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class EventNextClickListener implements View.OnClickListener {
    final EventCalendarFragment2 fragment;

    EventNextClickListener(EventCalendarFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showNextMonth();
    }
}
