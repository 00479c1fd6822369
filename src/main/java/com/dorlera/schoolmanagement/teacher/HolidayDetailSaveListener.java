/*
 * Forwards every click to closeScreen on the held activity, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HolidayDetailSaveListener implements View.OnClickListener {
    final HolidayDetailActivity_ activity;

    HolidayDetailSaveListener(HolidayDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
