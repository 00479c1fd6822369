/*
 * Runnable that ends the login state from the dashboard detail loader by clearing preferences,
 * opening the login screen, and finishing the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class DashboardDetailLogoutTask implements Runnable {
    final DashboardDetailActivity.DashboardDetailLoader host;

    DashboardDetailLogoutTask(DashboardDetailActivity.DashboardDetailLoader task) {
        this.host = task;
    }

    @Override
    public void run() {
        this.host.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.host.activity.context, LoginActivity_.class);
        this.host.activity.startActivity(intent);
        // Without this finish call, the detail screen would stay under the login screen.
        this.host.activity.finish();
    }
}
