/*
 * Deferred task for the holiday detail screen; each run calls loadDetailsFromServer, for example
 * when it is posted to a Handler.
 */
package com.dorlera.schoolmanagement.teacher;

class HolidayDetailRunnable implements Runnable {
    final HolidayDetailActivity HolidayDetailActivity;

    HolidayDetailRunnable(HolidayDetailActivity HolidayDetailActivity) {
        this.HolidayDetailActivity = HolidayDetailActivity;
    }

    @Override
    public void run() {

        HolidayDetailActivity.loadDetailsFromServer();
    }
    }
