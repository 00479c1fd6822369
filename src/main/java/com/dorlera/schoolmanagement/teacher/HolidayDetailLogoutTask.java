/*
 * Logs the user out from the holiday detail screen by clearing stored preferences, opening the
 * login screen and finishing the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class HolidayDetailLogoutTask implements Runnable {
    final HolidayDetailActivity.HolidayFetchTask owner;

    HolidayDetailLogoutTask(com.dorlera.schoolmanagement.teacher.HolidayDetailActivity.HolidayFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent logoutIntent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(logoutIntent);
        // Finishing removes the holiday screen from the back stack, so Back from the login screen
        // does not return to it.
        owner.activity.finish();
    }
}
