/*
 * Click handler that forwards every tap to the vehicle fragment's submitOrWarnNoNetwork method and
 * uses nothing from the clicked view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class SyncClickListener2 implements View.OnClickListener {
    final VehicleFragment fragment;

    SyncClickListener2(VehicleFragment vehicleFragment) {
        fragment = vehicleFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitOrWarnNoNetwork();
    }
}
