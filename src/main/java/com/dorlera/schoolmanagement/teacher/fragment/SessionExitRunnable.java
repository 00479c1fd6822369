package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Ends the session: it clears the stored session, passes a login intent to startActivity(), then finishes the
 * activity returned by getActivity().
 */
class SessionExitRunnable implements Runnable {

    final ExamScheduleFragment.ClassListTask classListTask;

    SessionExitRunnable(ExamScheduleFragment.ClassListTask classListTask)
    {
        this.classListTask = classListTask;
    }

    @Override
    public void run() {

        classListTask.examScheduleFragment.sessionPrefs.clearSession();
        Intent intent = new Intent(classListTask.examScheduleFragment.context, LoginActivity_.class);
        classListTask.examScheduleFragment.startActivity(intent);
        classListTask.examScheduleFragment.getActivity().finish();
    }
}
