/*
 * Forwards each click on its view to activity.goBack(); the listener holds only the activity
 * reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageDetailBackClickListener implements View.OnClickListener {
    final SendMessageDetailActivity_ activity;

    SendMessageDetailBackClickListener(SendMessageDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
