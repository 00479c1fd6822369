/*
 * Logs the user out for a time table sync task: it clears the session preferences held by the
 * task's fragment, opens the login screen, then finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class BaseRecyclerLogoutRunnable implements Runnable {
    final TimeTableFragment.ClassTimeTableTask task;

    BaseRecyclerLogoutRunnable(TimeTableFragment.ClassTimeTableTask classTimeTableTask) {
        this.task = classTimeTableTask;
    }

    @Override
    public void run() {
        this.task.fragment.sessionPrefs.clear();
        Intent intent = new Intent(this.task.fragment.getActivity(), LoginActivity_.class);
        this.task.fragment.startActivity(intent);
        this.task.fragment.getActivity().finish();
    }
}
