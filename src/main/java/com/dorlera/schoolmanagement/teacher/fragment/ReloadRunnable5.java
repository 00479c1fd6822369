/*
 * Runnable whose run() just calls loadRequests on the admission requests fragment it was built
 * with.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable5 implements Runnable {
    final AdmissionRequestsFragment owner;

    ReloadRunnable5(AdmissionRequestsFragment admissionRequestsFragment) {
        this.owner = admissionRequestsFragment;
    }

    @Override
    public void run() {
        this.owner.loadRequests();
    }
}
