/*
 * Click handler that opens the vehicle fragment's vehicle screen, whichever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * FourthClickDelegate — calls fragment.openVehicleScreen() on click.
 */
class FourthClickDelegate implements View.OnClickListener {

    final VehicleFragment fragment;

    FourthClickDelegate(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVehicleScreen();
    }
}
