/*
 * Click listener that calls close() on its AuthEventDetailActivity_ whenever the view it is
 * attached to is tapped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthEventDetailClickListener implements View.OnClickListener {

    final AuthEventDetailActivity_ activity;

    AuthEventDetailClickListener(AuthEventDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
