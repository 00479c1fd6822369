/*
 * Each run calls refreshVehicles on the owning EditSelfTransportFragment and keeps no state of its
 * own.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ReloadRunnable9 implements java.lang.Runnable {
    final EditSelfTransportFragment owner;
    ReloadRunnable9(EditSelfTransportFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void run() {
        owner.refreshVehicles();
    }
}
