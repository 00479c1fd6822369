/*
 * Forwards a click on its view to the login activity's checkVerificationCode method and keeps no
 * other state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginClickListener3 implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginClickListener3(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkVerificationCode();
    }
}
