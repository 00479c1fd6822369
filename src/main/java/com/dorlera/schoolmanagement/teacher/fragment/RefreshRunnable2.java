/*
 * Reloads the link list by calling loadData when the runnable is run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable2 implements Runnable {
    final MyLinkFragment owner;

    RefreshRunnable2(MyLinkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadData();
    }
}
