/*
 * Closes the offline group-message screen by finishing the activity that owns the send task.
 */
package com.dorlera.schoolmanagement.teacher;

class OfflineSendGroupMessageFinishTask implements Runnable {
    final NewOfflineSendGroupMessageActivity.SendGroupMessageTask owner;

    OfflineSendGroupMessageFinishTask(NewOfflineSendGroupMessageActivity.SendGroupMessageTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
