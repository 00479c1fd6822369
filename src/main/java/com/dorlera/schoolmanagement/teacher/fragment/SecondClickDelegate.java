/*
 * Click handler that opens the vehicle fragment's teacher profile screen, whichever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * SecondClickDelegate — calls fragment.openTeacherProfile2Screen() on click.
 */
class SecondClickDelegate implements View.OnClickListener {

    final VehicleFragment fragment;

    SecondClickDelegate(VehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTeacherProfile2Screen();
    }
}
