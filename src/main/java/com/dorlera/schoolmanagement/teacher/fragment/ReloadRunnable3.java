/*
 * Reloads the authorisation list by calling loadAuthorisations when the runnable is run.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable3 implements Runnable {
    final AuthorisationFragment owner;

    ReloadRunnable3(AuthorisationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadAuthorisations();
    }
}
