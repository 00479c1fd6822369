/*
 * Runnable that calls loadConsents on its ConsentListFragment, so a consent reload can be
 * scheduled as a task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable
implements Runnable
{
    final ConsentListFragment owner;

    ReloadRunnable(ConsentListFragment object) {
        this.owner = object;
    }

    @Override
    public void run() {
        this.owner.loadConsents();
    }
}
