package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Sends every click to the owner's openTeacherProfileScreen and ignores the view.
 */
class PrimaryActionClickListener implements View.OnClickListener
{
    final ChangePasswordFragment2 owner;
    
    PrimaryActionClickListener(final ChangePasswordFragment2 owner) {
        this.owner = owner;
    }
    
    public void onClick(final View view) {
        this.owner.openTeacherProfileScreen();
    }
}
