/*
 * Click handler that starts attemptSignInAndSave on its LoginActivity_ whenever its view is
 * tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener2(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.attemptSignInAndSave();
    }
}
