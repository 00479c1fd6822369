/*
 * Closes the message-to-school detail screen on any click by delegating to closeScreen on the
 * stored activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class MessageToSchoolDetailClickListener implements View.OnClickListener {
    final MessageToSchoolDetailActivity_ activity;

    MessageToSchoolDetailClickListener(MessageToSchoolDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
