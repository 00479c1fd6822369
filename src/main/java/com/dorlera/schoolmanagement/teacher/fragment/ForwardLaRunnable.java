/*
 * Runnable whose run calls loadRequests on the AdmissionRequestsFragment it was built with, so the
 * load happens only when the runnable executes.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ForwardLaRunnable implements Runnable {
    final AdmissionRequestsFragment owner;

    ForwardLaRunnable(AdmissionRequestsFragment admissionRequestsFragment) {
        this.owner = admissionRequestsFragment;
    }

    @Override
    public void run() {
        this.owner.loadRequests();
    }
}
