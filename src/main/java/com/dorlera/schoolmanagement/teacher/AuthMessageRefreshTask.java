/*
 * Runnable that reloads the message details by calling fetchDetails on the activity it holds.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthMessageRefreshTask implements Runnable {
    final AuthMessageDetailActivity activity;

    AuthMessageRefreshTask(AuthMessageDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void run() {
        activity.fetchDetails();
    }
}
