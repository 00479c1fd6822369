/*
 * Runnable that signs the user out from the screen owned by an
 * EditAssignmentActivity.UpdateAssignmentTask, reaching that activity through the task's activity
 * field.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditAssignmentLogoutRunnable implements Runnable {
    final EditAssignmentActivity.UpdateAssignmentTask editHolder;

    EditAssignmentLogoutRunnable(final EditAssignmentActivity.UpdateAssignmentTask updateAssignmentTask) {
        this.editHolder = updateAssignmentTask;
    }

    @Override
    public void run() {
        // Clears the stored preferences and returns to the login screen.
        this.editHolder.activity.preferenceUtility.clear();
        Intent intent = new Intent(this.editHolder.activity.context, LoginActivity_.class);
        this.editHolder.activity.startActivity(intent);
        // Finishing after starting login removes the edit screen, so pressing back does not return
        // to it.
        this.editHolder.activity.finish();
    }
}
