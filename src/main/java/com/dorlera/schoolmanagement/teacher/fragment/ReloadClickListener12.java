/*
 * Click listener that calls openVehicleScreen on the owning change-password fragment for every
 * click on its view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener12 implements View.OnClickListener {
    final ChangePasswordFragment2 owner;

    ReloadClickListener12(ChangePasswordFragment2 owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(View v) {
        owner.openVehicleScreen();
    }
}
