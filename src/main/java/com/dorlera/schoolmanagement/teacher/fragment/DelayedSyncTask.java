/*
 * Runnable that calls loadMessagesIfNeeded on the SendMessageFragment it was built with, on
 * whichever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedSyncTask implements Runnable {

    final SendMessageFragment owner;

    DelayedSyncTask(SendMessageFragment sendMessageFragment) {
        this.owner = sendMessageFragment;
    }

    @Override
    public void run() {
        this.owner.loadMessagesIfNeeded();
    }
}
