/*
 * Click listener that opens the start date picker on the consent screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentClickListener(NewConsentActivity_ newConsentActivity_) {
        this.activity = newConsentActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.showStartDatePicker();
    }
}
