/*
 * Runnable that calls the owning pending-messages fragment's loadMessages whenever it is run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable3 implements Runnable {
    final PendingMessagesFragment owner;

    RefreshRunnable3(PendingMessagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadMessages();
    }
}
