/*
 * Runnable that calls loadQueries on its QueryListFragment, so a query reload can be scheduled
 * anywhere a Runnable is accepted.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class CallbackRunnable
implements Runnable
{
    final QueryListFragment owner;

    CallbackRunnable(QueryListFragment object) {
        this.owner = object;
    }

    @Override
    public void run() {
        this.owner.loadQueries();
    }
}
