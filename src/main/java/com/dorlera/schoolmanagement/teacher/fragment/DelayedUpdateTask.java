/*
 * Runnable that calls loadMessages on the PendingMessagesFragment it was built with, on whichever
 * thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedUpdateTask implements Runnable {

    final PendingMessagesFragment owner;

    DelayedUpdateTask(PendingMessagesFragment pendingMessagesFragment) {
        this.owner = pendingMessagesFragment;
    }

    @Override
    public void run() {
        this.owner.loadMessages();
    }
}
