/*
 * Runnable that closes the consent screen by calling finish on the activity field of the
 * SubmitConsentTask it was built with.
 */
package com.dorlera.schoolmanagement.teacher;

class FinishActivityRunnable2 implements Runnable {
    final ConsentDetailActivity.SubmitConsentTask binder;

    FinishActivityRunnable2(ConsentDetailActivity.SubmitConsentTask binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.activity.finish();
    }
}
