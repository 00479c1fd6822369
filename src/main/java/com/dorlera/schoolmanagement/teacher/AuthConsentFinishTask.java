/*
 * Closes the consent detail activity when run, reaching it through the RejectTask that created it.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthConsentFinishTask implements Runnable {
    final AuthConsentDetailActivity.RejectTask host;

    AuthConsentFinishTask(AuthConsentDetailActivity.RejectTask aHost) {
        host = aHost;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
