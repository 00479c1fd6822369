/*
 * Click listener that calls openTeacherProfileScreen on its VehicleFragment for every click,
 * whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    final VehicleFragment owner;

    ViewClickListener(VehicleFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.openTeacherProfileScreen();
    }
}
