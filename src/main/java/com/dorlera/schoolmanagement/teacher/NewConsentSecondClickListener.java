/*
 * Shows the next consent option on each click by delegating to showNextOption on the stored
 * activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentSecondClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentSecondClickListener(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNextOption();
    }
}
