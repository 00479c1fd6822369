/*
 * Runnable that calls AuthorisationFragment.loadAuthorisations when run, so a Handler can post the
 * load for later.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedLoadRunnable implements Runnable {
        final AuthorisationFragment owner;

        DelayedLoadRunnable(AuthorisationFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.loadAuthorisations();
        }
    }
