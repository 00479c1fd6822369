/*
 * Runnable that calls loadIfNeeded on the owning homework fragment each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class DelayedFetchRunnable implements Runnable {
    final HomeworkFragment owner;

    DelayedFetchRunnable(HomeworkFragment owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.loadIfNeeded();
    }
}
