/*
 * Runnable holding a CreateAssignmentTask; running it finishes that task's activity, reached
 * through owner.activity, and does nothing else.
 */
package com.dorlera.schoolmanagement.teacher;

class FinishOfflineAssignmentRunnable implements Runnable {
    final NewOfflineAssignmentActivity.CreateAssignmentTask owner;

    FinishOfflineAssignmentRunnable(NewOfflineAssignmentActivity.CreateAssignmentTask createAssignmentTask) {
        this.owner = createAssignmentTask;
    }

    @Override
    public void run() {
        // Closes the activity without calling preferenceUtility.clearPreferences() or opening login.
        this.owner.activity.finish();
    }
}
