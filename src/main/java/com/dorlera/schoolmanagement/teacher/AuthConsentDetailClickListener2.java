/*
 * Handles clicks by calling approve on the AuthConsentDetailActivity_ passed to its constructor;
 * the clicked view itself is not examined.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthConsentDetailClickListener2
        implements View.OnClickListener {

    final AuthConsentDetailActivity_ activity;

    AuthConsentDetailClickListener2(AuthConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.approve();
    }

}
