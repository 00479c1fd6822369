/*
 * Runnable that calls the activity's loadConsent when run, on whatever thread runs it.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthConsentDetailRunnable implements Runnable {
    final AuthConsentDetailActivity activity;

    AuthConsentDetailRunnable(AuthConsentDetailActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        activity.loadConsent();
    }
}
