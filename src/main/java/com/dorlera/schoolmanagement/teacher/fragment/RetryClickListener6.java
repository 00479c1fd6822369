/*
 * Click listener that calls toggleOptions on its VehicleFragment for every click, ignoring which
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {
    final VehicleFragment owner;

    RetryClickListener6(VehicleFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.toggleOptions();
    }
}
