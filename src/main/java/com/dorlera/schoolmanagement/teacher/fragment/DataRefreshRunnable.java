/*
 * A Runnable that calls fetchTeachers() on the TeacherListFragment it holds each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DataRefreshRunnable implements Runnable {
    final TeacherListFragment fragment;

    DataRefreshRunnable(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchTeachers();
    }
}
