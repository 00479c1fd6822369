/*
 * Each run calls fetchAssignments on the owning AssignmentFragment and keeps no state of its own.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class RefreshRunnable4 implements java.lang.Runnable {
    final AssignmentFragment owner;
    RefreshRunnable4(AssignmentFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void run() {
        owner.fetchAssignments();
    }
}
