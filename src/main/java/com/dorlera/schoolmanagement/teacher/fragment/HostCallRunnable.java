/*
 * Runnable that, when run, calls loadMessages() on the PendingMessagesFragment passed to its
 * constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class HostCallRunnable implements Runnable {

    final PendingMessagesFragment host;

    HostCallRunnable(PendingMessagesFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadMessages();

    }
}
