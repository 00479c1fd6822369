/*
 * Ends the session from the activity behind MarkReadTask: it calls preferenceUtility.clear(),
 * opens LoginActivity_ and finishes that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class AchievementDetailSessionRunnable implements Runnable {
    final AchievementDetailActivity.MarkReadTask owner;

    AchievementDetailSessionRunnable(AchievementDetailActivity.MarkReadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.preferenceUtility.clear();
        Intent intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(intent);
        // finish() takes this screen off the back stack, so login cannot return to it.
        owner.activity.finish();
    }
}
