/*
 * Behaves the same as ForwardLaRunnable: each run calls loadRequests on the
 * AdmissionRequestsFragment passed to the constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ForwardLaRunnable2 implements Runnable {
    final AdmissionRequestsFragment owner;

    ForwardLaRunnable2(AdmissionRequestsFragment admissionRequestsFragment) {
        this.owner = admissionRequestsFragment;
    }

    @Override
    public void run() {
        this.owner.loadRequests();
    }
}
