/*
 * Logs out from within EditAssignmentActivity's subject-loading task. It clears the stored
 * preferences, starts LoginActivity_ and finishes the activity, so back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable
implements Runnable
{

    final EditAssignmentActivity.LoadSubjectsTask task;

    LogoutRunnable(EditAssignmentActivity.LoadSubjectsTask loadSubjectsTask) {
        task = loadSubjectsTask;
    }

    @Override
    public void run() {
        // Preferences are cleared before the login screen starts, so that screen sees no stored
        // session values.
        task.activity.preferenceUtility.clear();
        Intent intent = new Intent(task.activity.context, LoginActivity_.class);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
