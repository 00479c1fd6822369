/*
 * Runnable that closes the activity held by an EditAssignmentActivity.UpdateAssignmentTask by
 * calling its finish method when run.
 */
package com.dorlera.schoolmanagement.teacher;

class OwnerFinishRunnable implements Runnable {
    final EditAssignmentActivity.UpdateAssignmentTask owner;

    OwnerFinishRunnable(EditAssignmentActivity.UpdateAssignmentTask updateAssignmentTask) {
        this.owner = updateAssignmentTask;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
