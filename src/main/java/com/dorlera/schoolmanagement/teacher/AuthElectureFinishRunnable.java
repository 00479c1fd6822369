/*
 * Runnable that finishes the activity reached through the given ApproveTask, so closing the screen
 * can be posted to run later instead of inline.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthElectureFinishRunnable implements Runnable {
    final AuthElectureDetailActivity.ApproveTask holder;

    AuthElectureFinishRunnable(AuthElectureDetailActivity.ApproveTask holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.finish();
    }
}
