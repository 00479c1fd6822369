/*
 * A click handler that closes the offline assignment screen through closeScreen on the bound
 * activity, whichever view fired.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class NewOfflineAssignmentClickListener implements View.OnClickListener {
    final NewOfflineAssignmentActivity_ activity;

    NewOfflineAssignmentClickListener(NewOfflineAssignmentActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
