/*
 * Performs the same steps as LoginBoardsRedirectRunnable: starts the boards screen, then finishes
 * the login activity so back does not return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LoginRedirectRunnable implements Runnable {

    final LoginActivity activity;

    LoginRedirectRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent onBoardingActivity = new Intent(activity.activityContext, BoardsActivity_.class);
        activity.startActivity(onBoardingActivity);
        activity.finish();
    }
}
