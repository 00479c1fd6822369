/*
 * Routes every click on the view it is attached to into the activity's openRecipients, whichever
 * view was clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthConsentClickListener implements View.OnClickListener {

    final AuthConsentDetailActivity_ activity;

    AuthConsentClickListener(AuthConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openRecipients();
    }
}
