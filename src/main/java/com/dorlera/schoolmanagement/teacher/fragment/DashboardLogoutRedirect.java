/*
 * Logs the teacher out of the dashboard. It clears the session preferences, opens the login
 * activity from the fragment's context and finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class DashboardLogoutRedirect implements Runnable {

    final DashboardFragment fragment;

    DashboardLogoutRedirect(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sessionPrefs.clear();
        Intent intent = new Intent(fragment.context, LoginActivity_.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
