/*
 * Runnable that finishes the activity held by its NewMessageToSchoolActivity.SendMessageTask
 * owner, closing that screen when run.
 */
package com.dorlera.schoolmanagement.teacher;

class MessageToSchoolFinishRunnable implements Runnable {
    final NewMessageToSchoolActivity.SendMessageTask owner;

    MessageToSchoolFinishRunnable(NewMessageToSchoolActivity.SendMessageTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.finish();
    }
}
