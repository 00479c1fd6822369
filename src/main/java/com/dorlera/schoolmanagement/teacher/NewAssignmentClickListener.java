/*
 * Click listener that closes NewAssignmentActivity_ through closeActivity, whichever view raised
 * the click.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewAssignmentClickListener implements View.OnClickListener {
    final NewAssignmentActivity_ activity;

    NewAssignmentClickListener(NewAssignmentActivity_ activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
