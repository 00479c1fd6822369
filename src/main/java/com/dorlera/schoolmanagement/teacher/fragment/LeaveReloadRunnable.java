/*
 * Reloads the authorisation list by calling loadAuthorisations when the runnable is run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class LeaveReloadRunnable implements Runnable {
    final AuthorisationFragment owner;

    LeaveReloadRunnable(AuthorisationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadAuthorisations();
    }
}
