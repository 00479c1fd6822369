/*
 * Ends the session on behalf of a reject task: it wipes the saved preference data, launches the
 * login screen, and finishes the owning activity so it is not returned to.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AuthLogoutRunnable implements Runnable {
    final AuthMessageDetailActivity.RejectTask target;

    AuthLogoutRunnable(AuthMessageDetailActivity.RejectTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.activity.preferenceUtility.clearData();

        Intent intent = new Intent(target.activity.context, LoginActivity_.class);
        target.activity.startActivity(intent);

        target.activity.finish();
    }
}
