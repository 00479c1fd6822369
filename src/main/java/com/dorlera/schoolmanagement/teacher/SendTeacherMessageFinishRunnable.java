/*
 * Closes the activity owning the SendMessageTask by calling finish(); it does nothing else when
 * run.
 */
package com.dorlera.schoolmanagement.teacher;

class SendTeacherMessageFinishRunnable implements Runnable {
    final SendTeacherMessageActivity.SendMessageTask owner;

    SendTeacherMessageFinishRunnable(SendTeacherMessageActivity.SendMessageTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.finish();
    }
}
