/*
 * Runnable that asks its QueryListFragment to loadQueries() whenever it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable11 implements Runnable {
    final QueryListFragment owner;

    ReloadRunnable11(final QueryListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadQueries();
    }
}
