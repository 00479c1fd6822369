/*
 * Click handler that calls closeActivity on RecipientActivity_ for every click, whatever view was
 * clicked.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class RecipientClickListener implements View.OnClickListener {
    final RecipientActivity_ activity;

    RecipientClickListener(RecipientActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
