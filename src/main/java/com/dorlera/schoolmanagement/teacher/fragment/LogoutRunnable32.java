/*
 * Logs out from a pay-slip fetch task: clears the session, starts the login screen and finishes
 * the host activity, removing it from the back stack.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable32 implements Runnable {
    final PaySlipFragment.FetchPaySlipTask task;

    LogoutRunnable32(PaySlipFragment.FetchPaySlipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.sessionPrefs.clearSession();
        // Needs the owner still attached, because getActivity() is called here and when finishing.
        Intent intent = new Intent(this.task.owner.getActivity(), LoginActivity_.class);
        this.task.owner.startActivity(intent);
        this.task.owner.getActivity().finish();
    }
}
