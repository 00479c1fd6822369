/*
 * Logs the teacher out from a leave sync task: clears the stored session, opens LoginActivity_,
 * then finishes the host activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable5 implements Runnable {
    final LeaveApprovalFragment.TeacherLeaveSyncTask owner;

    LogoutRunnable5(LeaveApprovalFragment.TeacherLeaveSyncTask syncTask) {
        owner = syncTask;
    }

    @Override
    public void run() {
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        // The fragment must still be attached when this runs, since getActivity() supplies both
        // the intent's context and the activity to finish.
        owner.fragment.getActivity().finish();
    }
}
