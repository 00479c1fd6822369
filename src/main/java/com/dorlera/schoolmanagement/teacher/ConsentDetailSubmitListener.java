/*
 * Forwards a click on its view to ConsentDetailActivity_.openRecipients, which holds all the
 * logic; this class keeps only the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentDetailSubmitListener implements View.OnClickListener {

    final ConsentDetailActivity_ activity;

    ConsentDetailSubmitListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRecipients();
    }
}
