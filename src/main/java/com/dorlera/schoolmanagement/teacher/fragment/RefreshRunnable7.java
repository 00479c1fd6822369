/*
 * Runnable that calls fetchAttendance() on the attendance fragment when run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable7 implements Runnable {

    final AttendanceFragment attendanceFragment;

    RefreshRunnable7(AttendanceFragment attendanceFragment)
    {
        this.attendanceFragment = attendanceFragment;
    }

    @Override
    public void run() {
        attendanceFragment.fetchAttendance();
    }
}
