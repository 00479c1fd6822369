/*
 * Click listener that calls openRecipients on the message detail activity given at construction;
 * the clicked view itself is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthMessageClickListener2 implements View.OnClickListener {
    final AuthMessageDetailActivity_ activity;

    AuthMessageClickListener2(AuthMessageDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openRecipients();
    }
}
