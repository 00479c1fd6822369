/*
 * Logs the user out when run. It clears the stored preferences, opens LoginActivity_ from the
 * activity held by the given RejectTask, and then finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EventLogoutRunnable implements Runnable {
    final AuthEventDetailActivity.RejectTask wrapper;

    EventLogoutRunnable(AuthEventDetailActivity.RejectTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(wrapper.activity.context, LoginActivity_.class);
        wrapper.activity.startActivity(intent);
        wrapper.activity.finish();
    }
}
