/*
 * Logout step for the query reply send task. Through the task's activity it clears stored
 * preferences, opens the login screen and finishes the reply screen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class QueryReplyLogoutRunnable implements Runnable {
    final TeacherQueryReplyActivity.SendQueryTask TeacherQueryReplyActivity;

    QueryReplyLogoutRunnable(TeacherQueryReplyActivity.SendQueryTask TeacherQueryReplyActivity) {
        this.TeacherQueryReplyActivity = TeacherQueryReplyActivity;
    }

    @Override
    public void run() {

        // Preferences are cleared before the login screen starts, and finish() removes the reply
        // screen from the back stack, so Back does not return to it.
        TeacherQueryReplyActivity.activity.preferenceUtility.clearPreferences();

        // Go to Login Screen
        Intent intent = new Intent(TeacherQueryReplyActivity.activity.context, LoginActivity_.class);
        TeacherQueryReplyActivity.activity.startActivity(intent);
        TeacherQueryReplyActivity.activity.finish();
    }
}
