/*
 * Returns from the selection screen on any click by delegating to goBack on the stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class SendMessageSelectionClickListener implements View.OnClickListener {
    final SendMessageSelectionActivity_ activity;

    SendMessageSelectionClickListener(SendMessageSelectionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
