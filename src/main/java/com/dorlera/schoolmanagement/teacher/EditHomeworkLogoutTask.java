/*
 * Logs out from the homework edit flow: it clears stored preferences, opens the login screen and
 * finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditHomeworkLogoutTask implements Runnable {
    final EditHomeworkActivity.ClassesLoadTask owner;

    EditHomeworkLogoutTask(EditHomeworkActivity.ClassesLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first means the login screen starts with no stored session.
        owner.activity.preferenceUtility.clearPreferences();
        Intent login = new Intent(owner.activity.context,
                LoginActivity_.class);
        owner.activity.startActivity(login);
        owner.activity.finish();
    }
}
