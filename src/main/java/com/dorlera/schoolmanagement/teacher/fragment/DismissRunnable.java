/*
 * Runnable that immediately pops the top back-stack entry through the submit task's fragment's
 * activity; the fragment must still be attached when it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DismissRunnable implements Runnable {
    final AdmissionRequestFragment.SubmitRequestTask owner;

    DismissRunnable(AdmissionRequestFragment.SubmitRequestTask submitRequestTask) {
        this.owner = submitRequestTask;
    }

    @Override
    public void run() {
        this.owner.fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
