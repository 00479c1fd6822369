package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Sends every click to the owner's openChangePasswordScreen and ignores the view.
 */
class SecondaryActionClickListener implements View.OnClickListener
{
    final ChangePasswordFragment2 owner;
    
    SecondaryActionClickListener(final ChangePasswordFragment2 owner) {
        this.owner = owner;
    }
    
    public void onClick(final View view) {
        this.owner.openChangePasswordScreen();
    }
}
