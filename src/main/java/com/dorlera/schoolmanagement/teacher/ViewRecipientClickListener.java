/*
 * Click handler on the view recipient screen. Each click calls closeScreen on the activity it
 * holds.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ViewRecipientClickListener implements View.OnClickListener {
    final ViewRecipientActivity_ activity;

    ViewRecipientClickListener(ViewRecipientActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
