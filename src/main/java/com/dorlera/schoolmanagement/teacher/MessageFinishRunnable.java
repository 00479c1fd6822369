/*
 * Runnable that finishes the activity owning the given SendMessageTask, letting the close be
 * posted instead of run inline.
 */
package com.dorlera.schoolmanagement.teacher;

class MessageFinishRunnable implements Runnable {
    final SendStudentMessageActivity.SendMessageTask holder;

    MessageFinishRunnable(SendStudentMessageActivity.SendMessageTask holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.finish();
    }
}
