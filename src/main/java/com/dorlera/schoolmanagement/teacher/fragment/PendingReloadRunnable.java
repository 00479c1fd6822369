/*
 * Calls loadSchoolInfo only while the fragment's loading flag is set, clearing the flag first, so
 * a set flag triggers one reload.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class PendingReloadRunnable implements Runnable {
    final SchoolDetailFragment owner;

    PendingReloadRunnable(SchoolDetailFragment schoolDetailFragment) {
        owner = schoolDetailFragment;
    }

    @Override
    public void run() {
        if (owner.loading) {
            owner.loading = false;
            owner.loadSchoolInfo();
        }
    }
}
