/*
 * Click handler for the event detail screen that toggles the favorite state through the activity's
 * toggleFavorite.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EventDetailSecondaryClickListener implements View.OnClickListener {
    final EventDetailActivity_ activity;

    EventDetailSecondaryClickListener(EventDetailActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
