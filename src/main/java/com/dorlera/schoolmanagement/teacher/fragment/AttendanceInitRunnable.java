/*
 * Runnable that calls sync() on the owning attendance activity each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class AttendanceInitRunnable implements Runnable {
    final AttendanceActivity owner;

    AttendanceInitRunnable(AttendanceActivity owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.sync();
    }
}
