/*
 * Submits the consent form on each click by delegating to submitConsent on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentClickListener2 implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentClickListener2(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitConsent();
    }
}
