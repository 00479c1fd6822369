package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Opens the fragment's photo dialog; the clicked view itself is ignored.
 */
class VehicleSelectionClickListener implements View.OnClickListener {
    final VehicleFragment owner;

    VehicleSelectionClickListener(final VehicleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showPhotoDialog();
    }
}
