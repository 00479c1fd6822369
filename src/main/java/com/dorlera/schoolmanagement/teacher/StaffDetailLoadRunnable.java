/*
 * When run, starts a new StaffDetailLoadTask on the staff detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

class StaffDetailLoadRunnable implements Runnable {
    final StaffDetailActivity activity;

    StaffDetailLoadRunnable(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new StaffDetailLoadTask().execute();
    }
}
