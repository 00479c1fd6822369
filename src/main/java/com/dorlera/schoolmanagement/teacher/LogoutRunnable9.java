/*
 * Runnable that logs out through the activity of a HwStudentListActivity.ReviewSubmitTask. It
 * clears stored preferences, opens LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable9 implements Runnable {
    final HwStudentListActivity.ReviewSubmitTask owner;

    LogoutRunnable9(HwStudentListActivity.ReviewSubmitTask reviewSubmitTask) {
        owner = reviewSubmitTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        owner.activity.finish();
    }
}
