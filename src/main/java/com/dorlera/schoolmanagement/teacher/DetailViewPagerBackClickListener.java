/*
 * Forwards each click on its view to activity.closeViewer(); the listener keeps nothing but its
 * activity reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class DetailViewPagerBackClickListener implements View.OnClickListener {
    final DetailViewPagerActivity_ activity;

    DetailViewPagerBackClickListener(DetailViewPagerActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.closeViewer();
    }
}
