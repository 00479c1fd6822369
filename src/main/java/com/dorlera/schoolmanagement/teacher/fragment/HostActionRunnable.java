/*
 * Runnable that, when run, calls loadMessagesIfNeeded() on the SendMessageFragment passed to its
 * constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class HostActionRunnable implements Runnable {

    final SendMessageFragment host;

    HostActionRunnable(SendMessageFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadMessagesIfNeeded();

    }
}
