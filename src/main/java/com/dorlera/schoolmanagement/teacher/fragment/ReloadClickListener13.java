/*
 * Click listener that calls closeScreen() on the owning VehicleFragment, regardless of which view
 * was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener13 implements View.OnClickListener {
    final VehicleFragment owner;

    ReloadClickListener13(final VehicleFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.closeScreen();
    }
}
