/*
 * Click handler that forwards any click to the recipient screen's closeActivity method and ignores
 * the clicked view.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthRecipientClickListener implements View.OnClickListener {
    final AuthRecipientActivity_ activity;

    AuthRecipientClickListener(AuthRecipientActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
