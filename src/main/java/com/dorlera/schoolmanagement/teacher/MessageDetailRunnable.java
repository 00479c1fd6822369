/*
 * Runnable whose run() calls fetchMessage() on the MessageDetailActivity passed to its
 * constructor.
 */
package com.dorlera.schoolmanagement.teacher;

class MessageDetailRunnable implements Runnable {
    final MessageDetailActivity activity;

    MessageDetailRunnable(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.fetchMessage();
    }
}
