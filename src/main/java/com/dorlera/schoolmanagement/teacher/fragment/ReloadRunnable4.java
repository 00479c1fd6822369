/*
 * Runnable that calls loadTransports on the given TransportFragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable4 implements Runnable {
    final TransportFragment fragment;

    ReloadRunnable4(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadTransports();
    }
}
