/*
 * Logs the teacher out for a save-response task of the student homework details screen: it clears
 * preferences, starts the login screen, then finishes the owning activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class StudentHwDetailsLogoutRunnable implements Runnable {
    final StudentHwDetailsActivity.SaveResponseTask owner;

    StudentHwDetailsLogoutRunnable(StudentHwDetailsActivity.SaveResponseTask saveResponseTask) {
        owner = saveResponseTask;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
