/*
 * Wraps a call to the owner's fetchAttendance in a Runnable so it can be scheduled.
 */
package com.dorlera.schoolmanagement.teacher;

class AttendanceRefreshRunnable implements Runnable {

    final AttendanceDetailActivity owner;

    AttendanceRefreshRunnable(AttendanceDetailActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.fetchAttendance();
    }
}
