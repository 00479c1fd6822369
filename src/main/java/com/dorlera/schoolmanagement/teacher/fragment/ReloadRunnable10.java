package com.dorlera.schoolmanagement.teacher.fragment;

/**
 * Runnable: triggers the fragment's sync from the server.
 */
class ReloadRunnable10 implements Runnable {

    final ChatListFragment fragment;

    ReloadRunnable10(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds no state of its own; each run starts another sync.
     */
    @Override
    public void run() {
        fragment.syncFromServer();
    }
}
