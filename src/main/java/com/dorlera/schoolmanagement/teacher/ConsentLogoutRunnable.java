/*
 * Logs out through the owning task's activity: clears preferenceUtility, opens LoginActivity_,
 * then finishes the activity so the back button cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ConsentLogoutRunnable
        implements Runnable {
    final ConsentDetailActivity.MarkNotificationReadTask owner;

    ConsentLogoutRunnable(ConsentDetailActivity.MarkNotificationReadTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clearAll();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
