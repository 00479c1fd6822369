/*
 * Runnable that, when run, enables the gotoButton of the AppAdActivity it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

class AppAdEnableRunnable implements Runnable {
    final AppAdActivity activity;

    AppAdEnableRunnable(AppAdActivity appAdActivity) {
        this.activity = appAdActivity;
    }

    @Override
    public void run() {
        this.activity.gotoButton.setEnabled(true);
    }
}
