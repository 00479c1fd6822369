/*
 * Finishes the activity reached through the given AuthEventDetailActivity.RejectTask when run.
 */
package com.dorlera.schoolmanagement.teacher;

class EventFinishRunnable implements Runnable {
    final AuthEventDetailActivity.RejectTask wrapper;

    EventFinishRunnable(AuthEventDetailActivity.RejectTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.activity.finish();
    }
}
