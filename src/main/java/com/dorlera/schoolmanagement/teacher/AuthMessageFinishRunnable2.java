/*
 * Finishes the authorization message detail activity reached through the approve task's holder
 * each time it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthMessageFinishRunnable2 implements Runnable {

    final AuthMessageDetailActivity.ApproveTask holder;

    AuthMessageFinishRunnable2(AuthMessageDetailActivity.ApproveTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
