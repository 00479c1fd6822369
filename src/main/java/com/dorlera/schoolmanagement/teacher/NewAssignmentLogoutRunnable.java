/*
 * Runnable that signs the user out from the NewAssignmentActivity reached through a
 * ClassLoadTask's activity field, using that activity's context to build the login intent.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class NewAssignmentLogoutRunnable implements Runnable {
    final NewAssignmentActivity.ClassLoadTask assignmentHolder;

    NewAssignmentLogoutRunnable(final NewAssignmentActivity.ClassLoadTask classLoadTask) {
        this.assignmentHolder = classLoadTask;
    }

    @Override
    public void run() {
        // Clears the stored preferences and returns to the login screen.
        this.assignmentHolder.activity.preferenceUtility.clear();
        Intent intent = new Intent(this.assignmentHolder.activity.context, LoginActivity_.class);
        this.assignmentHolder.activity.startActivity(intent);
        // Called last, so the login screen replaces this one and pressing back cannot reopen the
        // form.
        this.assignmentHolder.activity.finish();
    }
}
