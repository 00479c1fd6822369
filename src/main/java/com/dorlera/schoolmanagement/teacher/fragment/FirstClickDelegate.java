/*
 * Click handler that opens the vehicle fragment's change password screen, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * FirstClickDelegate — calls fragment.openChangePasswordScreen() on click.
 */
class FirstClickDelegate implements View.OnClickListener {

    final VehicleFragment fragment;

    FirstClickDelegate(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openChangePasswordScreen();
    }
}
