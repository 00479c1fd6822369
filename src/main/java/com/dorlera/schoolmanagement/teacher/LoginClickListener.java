/*
 * Click listener that calls openSchoolInformation on the login activity it holds, without reading
 * the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openSchoolInformation();
    }
}
