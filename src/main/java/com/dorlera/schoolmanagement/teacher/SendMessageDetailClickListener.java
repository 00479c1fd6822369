/*
 * Opens the recipient list on each click by delegating to openRecipients on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageDetailClickListener implements View.OnClickListener {
    final SendMessageDetailActivity_ activity;

    SendMessageDetailClickListener(SendMessageDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRecipients();
    }
}
