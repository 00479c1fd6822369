/*
 * Runnable that calls the owning MessageListFragment's loadMessages on whichever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedLoadRunnable2 implements Runnable {
    final MessageListFragment owner;

    DelayedLoadRunnable2(MessageListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.loadMessages();
    }
}
