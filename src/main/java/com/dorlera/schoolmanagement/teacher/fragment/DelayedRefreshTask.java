/*
 * Runnable that calls loadHolidays on the HolidayFragment it was built with, on whichever thread
 * runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedRefreshTask implements Runnable {

    final HolidayFragment owner;

    DelayedRefreshTask(HolidayFragment holidayFragment) {
        this.owner = holidayFragment;
    }

    @Override
    public void run() {
        this.owner.loadHolidays();
    }
}
