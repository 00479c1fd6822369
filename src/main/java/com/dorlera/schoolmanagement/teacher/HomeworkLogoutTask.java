/*
 * Runnable that logs out from the homework details screen: through the held LoadDetailsTask it
 * clears stored preferences, starts the login activity, then finishes the details activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class HomeworkLogoutTask implements Runnable {
    final StudentHwDetailsActivity.LoadDetailsTask wrapper;

    HomeworkLogoutTask(StudentHwDetailsActivity.LoadDetailsTask loadDetailsTask) {
        this.wrapper = loadDetailsTask;
    }

    @Override
    public void run() {
        this.wrapper.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.wrapper.activity.context, LoginActivity_.class);
        this.wrapper.activity.startActivity(intent);
        this.wrapper.activity.finish();
    }
}
