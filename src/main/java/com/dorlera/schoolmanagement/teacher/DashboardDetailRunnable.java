/*
 * Runnable whose run() simply calls loadData() on the DashboardDetailActivity given at
 * construction.
 */
package com.dorlera.schoolmanagement.teacher;

class DashboardDetailRunnable implements Runnable {
    final DashboardDetailActivity activity;

    DashboardDetailRunnable(DashboardDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadData();
    }
}
