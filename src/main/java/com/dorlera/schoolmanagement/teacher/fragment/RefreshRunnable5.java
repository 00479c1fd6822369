/*
 * Runnable that calls refreshProfile() on the given profile fragment, on whatever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

/**
 * RefreshRunnable -- calls refreshProfile() on the fragment.
 */
class RefreshRunnable5 implements Runnable {

    final ProfileFragment fragment;

    RefreshRunnable5(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshProfile();
    }
}
