/*
 * Forwards each click on its view straight to activity.showEndDatePicker() and keeps no state of
 * its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentBackClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentBackClickListener(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showEndDatePicker();
    }
}
