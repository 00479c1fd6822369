/*
 * Closes the achiever screen on any click by delegating to closeScreen on the activity passed in.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthAchieverClickListener implements View.OnClickListener {
    final AuthAchieverActivity_ activity;

    AuthAchieverClickListener(AuthAchieverActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
