/*
 * Runnable that calls loadQueries() on its QueryListFragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable6 implements Runnable {
    final QueryListFragment owner;

    RefreshRunnable6(final QueryListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadQueries();
    }
}
