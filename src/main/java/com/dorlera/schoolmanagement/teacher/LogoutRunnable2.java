/*
 * Runnable that clears stored preferences, opens the login screen, then finishes the activity
 * owning the given LoadDetailsTask, in that order.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutRunnable2 implements Runnable {
    final AuthMessageDetailActivity.LoadDetailsTask outer;

    LogoutRunnable2(AuthMessageDetailActivity.LoadDetailsTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(outer.activity.context, LoginActivity_.class);
        outer.activity.startActivity(intent);
        outer.activity.finish();
    }
}
