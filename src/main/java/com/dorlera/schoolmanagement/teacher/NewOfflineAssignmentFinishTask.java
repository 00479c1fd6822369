/*
 * Runnable that finishes the activity held by an UpdateAssignmentTask, reaching it through that
 * task's activity field.
 */
package com.dorlera.schoolmanagement.teacher;

class NewOfflineAssignmentFinishTask implements Runnable {
    final NewOfflineAssignmentActivity.UpdateAssignmentTask owner;

    NewOfflineAssignmentFinishTask(NewOfflineAssignmentActivity.UpdateAssignmentTask updateAssignmentTask) {
        owner = updateAssignmentTask;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
