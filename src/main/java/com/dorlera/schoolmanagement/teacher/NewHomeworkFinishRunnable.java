/*
 * When run, finishes the new homework activity that owns the submit task.
 */
package com.dorlera.schoolmanagement.teacher;

class NewHomeworkFinishRunnable implements Runnable {
    final NewHomeworkActivity.SubmitHomeworkTask owner;

    NewHomeworkFinishRunnable(NewHomeworkActivity.SubmitHomeworkTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
