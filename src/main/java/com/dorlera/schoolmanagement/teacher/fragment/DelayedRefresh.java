/*
 * Runnable that, when run, calls loadAuthorisations on the AuthorisationFragment passed to its
 * constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedRefresh implements Runnable {
     final AuthorisationFragment fragment;

    DelayedRefresh(final AuthorisationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadAuthorisations();
    }
}
