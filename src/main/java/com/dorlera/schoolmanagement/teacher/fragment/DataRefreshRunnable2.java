/*
 * Wraps a call to the student information fragment's loadClasses() in a Runnable, so the load can
 * be handed to anything that runs Runnables.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DataRefreshRunnable2 implements Runnable {

    final StudentInformationFragment2 studentInformationFragment;

    DataRefreshRunnable2(StudentInformationFragment2 studentInformationFragment)
    {
        this.studentInformationFragment = studentInformationFragment;
    }

    @Override
    public void run() {

        studentInformationFragment.loadClasses();

    }
}
