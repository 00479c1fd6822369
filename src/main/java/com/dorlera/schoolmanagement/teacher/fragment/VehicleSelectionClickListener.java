package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Routes the click to the fragment's selection screen; the clicked view itself is ignored.
 */
class VehicleSelectionClickListener implements View.OnClickListener {
    final VehicleFragment owner;

    VehicleSelectionClickListener(final VehicleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openSelection();
    }
}
