/*
 * Forwards a click on its view to ConsentDetailActivity_.submitAnswer and keeps only the activity
 * reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentDetailCancelListener implements View.OnClickListener {

    final ConsentDetailActivity_ activity;

    ConsentDetailCancelListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAnswer();
    }
}
