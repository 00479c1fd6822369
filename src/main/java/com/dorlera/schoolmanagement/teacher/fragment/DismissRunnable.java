package com.dorlera.schoolmanagement.teacher.fragment;

class DismissRunnable implements Runnable {
    final SubmitRequestFragment.SubmitRequestTask owner;

    DismissRunnable(SubmitRequestFragment.SubmitRequestTask submitRequestTask) {
        this.owner = submitRequestTask;
    }

    @Override
    public void run() {
        this.owner.fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
