/*
 * Runnable whose run calls loadDashboard on the DashboardFragment passed to its constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ForwardHaRunnable implements Runnable {
    final DashboardFragment owner;

    ForwardHaRunnable(DashboardFragment dashboardFragment) {
        this.owner = dashboardFragment;
    }

    @Override
    public void run() {
        this.owner.loadDashboard();
    }
}
