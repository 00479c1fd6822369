/*
 * Forwards each click on its view straight to activity.showPhotoPicker() and keeps no state of its
 * own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewConsentSubmitClickListener implements View.OnClickListener {
    final NewConsentActivity_ activity;

    NewConsentSubmitClickListener(NewConsentActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showPhotoPicker();
    }
}
