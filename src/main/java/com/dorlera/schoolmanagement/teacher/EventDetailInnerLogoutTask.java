/*
 * Logs out from an EventDetailsLoadTask by clearing stored preferences, starting LoginActivity_
 * and finishing the event detail activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class EventDetailInnerLogoutTask implements Runnable {
    final EventDetailActivity.EventDetailsLoadTask owner;

    EventDetailInnerLogoutTask(EventDetailActivity.EventDetailsLoadTask owner) { this.owner = owner; }

    @Override
    public void run() {
        // Preferences are cleared before the login screen starts, so that screen opens with none
        // of the old stored values.
        owner.activity.preferenceUtility.clear();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
