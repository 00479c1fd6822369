/*
 * Runnable that logs the user out: it clears the session preferences, opens LoginActivity_ and
 * finishes the activity hosting the ClassListTask's fragment.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class SessionExpiredRunnable implements Runnable {

    final StudentInformationFragment2.ClassListTask task;

    SessionExpiredRunnable(StudentInformationFragment2.ClassListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.sessionPrefs.clearPreferences();
        final Intent i = new Intent(task.owner.context, LoginActivity_.class);
        task.owner.startActivity(i);
        // Finishing the host means the back key does not return to the screen behind the login.
        task.owner.getActivity().finish();
    }
}
