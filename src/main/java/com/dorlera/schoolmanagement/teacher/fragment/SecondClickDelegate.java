package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * SecondClickDelegate — calls fragment.openSecondScreen() on click.
 */
class SecondClickDelegate implements View.OnClickListener {

    final VehicleFragment fragment;

    SecondClickDelegate(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores the clicked view; every view with this listener opens the same screen.
     */
    @Override
    public void onClick(View v) {
        fragment.openSecondScreen();
    }
}
