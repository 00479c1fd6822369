/*
 * Sends the user from login to the boards screen, then finishes the login activity so it drops out
 * of the back stack.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LoginBoardsRedirectRunnable implements Runnable {

    final LoginActivity activity;

    LoginBoardsRedirectRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent onBoardingIntent = new Intent(activity.activityContext, BoardsActivity_.class);
        activity.startActivity(onBoardingIntent);
        activity.finish();
    }
}
