package com.dorlera.schoolmanagement.teacher;

/**
 * Runnable that finishes the activity held by the owning send task.
 */
class SendGroupMessageFinishTask implements Runnable {
    final SendGroupMessageActivity.SendGroupMessageTask owner;

    SendGroupMessageFinishTask(SendGroupMessageActivity.SendGroupMessageTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
