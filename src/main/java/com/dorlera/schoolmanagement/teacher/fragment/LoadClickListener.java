/*
 * Click listener that calls submitChangePassword on the owning change-password fragment for every
 * click on its view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class LoadClickListener implements View.OnClickListener {
    final ChangePasswordFragment2 owner;

    LoadClickListener(ChangePasswordFragment2 owner1) {
        owner = owner1;
    }

    @Override
    public void onClick(View v) {
        owner.submitChangePassword();
    }
}
