/*
 * Runnable that makes the query list fragment load its queries again when run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable implements Runnable {

    final QueryListFragment owner;

    RefreshRunnable(QueryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadQueries();
    }
}
