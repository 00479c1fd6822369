/*
 * Click handler that calls the vehicle fragment's validateAndSubmit method on every tap, whichever
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ToggleModeClickListener implements View.OnClickListener {
    final VehicleFragment fragment;

    ToggleModeClickListener(VehicleFragment vehicleFragment) {
        fragment = vehicleFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.validateAndSubmit();
    }
}
