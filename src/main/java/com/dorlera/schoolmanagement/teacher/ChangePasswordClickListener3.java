/*
 * Click listener that forwards every click to the change-password screen's submitPasswordChange,
 * ignoring which view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

class ChangePasswordClickListener3 implements android.view.View.OnClickListener {

    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener3(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override()
    public void onClick(android.view.View view) {
        this.activity.submitPasswordChange();
    }
}
