package com.dorlera.schoolmanagement.teacher;

/**
 * Runnable that finishes the activity held by the owning callback.
 */
class SendGroupMessageFinishTask implements Runnable {
    final SendGroupMessageActivity.SendGroupMessageCallback owner;

    SendGroupMessageFinishTask(SendGroupMessageActivity.SendGroupMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
