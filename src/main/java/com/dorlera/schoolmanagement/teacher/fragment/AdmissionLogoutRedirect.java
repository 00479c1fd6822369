/*
 * Logs the teacher out of the admission requests screen. It clears the session preferences, starts
 * the login activity from the fragment and finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class AdmissionLogoutRedirect implements Runnable {

    final AdmissionRequestsFragment fragment;

    AdmissionLogoutRedirect(AdmissionRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sessionPrefs.clear();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity_.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
