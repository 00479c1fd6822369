/*
 * Runnable that finishes the activity held by a RejectTask, reaching it through that task's
 * activity field.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthHomeworkDetailFinishTask implements Runnable {
    final AuthHomeworkDetailActivity.RejectTask owner;

    AuthHomeworkDetailFinishTask(AuthHomeworkDetailActivity.RejectTask rejectTask) {
        owner = rejectTask;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
