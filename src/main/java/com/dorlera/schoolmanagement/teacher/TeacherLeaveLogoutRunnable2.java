/*
 * Logs the user out from the leave detail's delete task: clears every stored preference, opens the
 * login screen and finishes the current activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class TeacherLeaveLogoutRunnable2 implements Runnable {

    final TeacherLeaveDetailActivity.DeleteNotificationTask owner;

    TeacherLeaveLogoutRunnable2(TeacherLeaveDetailActivity.DeleteNotificationTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.clearAll();
        Intent m_intent = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(m_intent);
        // Finishing after startActivity takes this screen off the back stack.
        owner.activity.finish();
    }
}
