/*
 * Runnable that calls loadData on its CalendarFragment2 each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable8 implements Runnable  {
    CalendarFragment2 owner;
    ReloadRunnable8(CalendarFragment2 fragment2) {
        owner = fragment2;
    }
    public void run() {
        owner.loadData();
    }
}
