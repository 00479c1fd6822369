package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

/**
 * Runs when the server answers Logout: clears the session, opens login, and finishes the host
 * activity.
 */
class TransportLogoutRedirect implements Runnable {

    final TransportFragment fragment;

    TransportLogoutRedirect(TransportFragment fragment) {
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
