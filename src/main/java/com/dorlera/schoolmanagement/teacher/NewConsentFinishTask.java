/*
 * Runnable that finishes the activity of the owning consent submit task.
 */
package com.dorlera.schoolmanagement.teacher;

class NewConsentFinishTask implements Runnable {
    final NewConsentActivity.ConsentSubmitTask owner;

    NewConsentFinishTask(NewConsentActivity.ConsentSubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
