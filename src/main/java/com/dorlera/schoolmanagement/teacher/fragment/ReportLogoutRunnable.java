/*
 * Logs the user out from the pay slip refresh task. It clears the stored session, opens the login
 * activity, then finishes the hosting activity so Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Logout redirect on the pay slip fragment.
 */
class ReportLogoutRunnable implements Runnable {

    final PaySlipFragment.RefreshPaySlipTask holder;

    ReportLogoutRunnable(PaySlipFragment.RefreshPaySlipTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The session is cleared first, so login starts without the previous user's data.
        holder.fragment.sessionPrefs.clear();
        android.content.Intent logoutIntent = new android.content.Intent(
                holder.fragment.getActivity(), LoginActivity_.class);
        holder.fragment.startActivity(logoutIntent);
        holder.fragment.getActivity().finish();
    }
}
