package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class ConsentLogoutRunnable
        implements Runnable {
    final ConsentDetailActivity.MarkNotificationReadTask owner;

    ConsentLogoutRunnable(ConsentDetailActivity.MarkNotificationReadTask paramMarkNotificationReadTask) {
        this.owner = paramMarkNotificationReadTask;
    }

    public void run() {
        this.owner.activity.preferenceUtility.clearAll();
        Intent localIntent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(localIntent);
        this.owner.activity.finish();
    }
}
