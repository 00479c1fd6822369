/*
 * When run, calls fetchHomework() on the homework detail activity; it keeps no other state.
 */
package com.dorlera.schoolmanagement.teacher;

class HomeworkDetailRunnable implements Runnable {
    final HomeworkDetailActivityTest activity;

    HomeworkDetailRunnable(HomeworkDetailActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchHomework();
    }
}
