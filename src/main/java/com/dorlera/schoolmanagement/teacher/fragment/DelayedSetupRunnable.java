/*
 * Runnable that calls loadIfNeeded on the owning pay slip fragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedSetupRunnable implements Runnable {
    final PaySlipFragment owner;

    DelayedSetupRunnable(PaySlipFragment owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.loadIfNeeded();
    }
}
