/*
 * Click handler that calls reject on the generated AuthEventDetailActivity_ event detail screen;
 * the clicked view is not used.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class EventDetailClickListener2 implements View.OnClickListener {

    final AuthEventDetailActivity_ AuthEventDetailActivity;

    EventDetailClickListener2(AuthEventDetailActivity_ AuthEventDetailActivity) {
        this.AuthEventDetailActivity = AuthEventDetailActivity;
    }

    @Override
    public void onClick(View view) {

        AuthEventDetailActivity.reject();
    }
}
