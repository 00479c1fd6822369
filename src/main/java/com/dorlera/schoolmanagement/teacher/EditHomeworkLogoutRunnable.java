/*
 * Logs out from the screen behind AuthorizedPersonsTask: it clears preferenceUtility, starts
 * LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EditHomeworkLogoutRunnable implements Runnable {
    final EditHomeworkActivity.AuthorizedPersonsTask owner;

    EditHomeworkLogoutRunnable(EditHomeworkActivity.AuthorizedPersonsTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clear();
        Intent intent =new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // finish() keeps Back on the login screen from reopening this one.
        owner.activity.finish();
    }
}
