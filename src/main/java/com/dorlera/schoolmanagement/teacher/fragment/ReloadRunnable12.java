/*
 * Runnable that calls loadData() on the leave application fragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable12 implements Runnable {

    final LeaveApplicationFragment2 leaveApplicationFragment;

    ReloadRunnable12(LeaveApplicationFragment2 leaveApplicationFragment)
    {
        this.leaveApplicationFragment = leaveApplicationFragment;
    }

    @Override
    public void run() {
        leaveApplicationFragment.loadData();
    }
}
