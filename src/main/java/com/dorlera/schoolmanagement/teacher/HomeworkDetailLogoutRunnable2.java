/*
 * Logs out from the favourite-toggle task: clears stored preferences, opens the login screen from
 * the activity's context, and then finishes the homework detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class HomeworkDetailLogoutRunnable2 implements Runnable {
    final HomeworkDetailActivityTest.ToggleFavoriteTask owner;

    HomeworkDetailLogoutRunnable2(HomeworkDetailActivityTest.ToggleFavoriteTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearPreferences();
        Intent in = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(in);
        owner.activity.finish();
    }
}
