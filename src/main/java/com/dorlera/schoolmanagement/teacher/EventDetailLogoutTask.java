/*
 * Runnable that signs the user out from the event detail screen. It clears stored user data, opens
 * LoginActivity_ and finishes the activity held by the given ApproveTask.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EventDetailLogoutTask implements java.lang.Runnable {
    /*Variables*/
    final AuthEventDetailActivity.ApproveTask parent;

    /*Constructors*/
    EventDetailLogoutTask(AuthEventDetailActivity.ApproveTask task) {
        super();
        this.parent = task;
    }

    /*Methods*/
    @Override
    public void run() {
        parent.activity.preferenceUtility.clearUserData();
        Intent intent = new Intent(parent.activity.context, LoginActivity_.class);
        parent.activity.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // login screen does not return here.
        parent.activity.finish();
    }
}
