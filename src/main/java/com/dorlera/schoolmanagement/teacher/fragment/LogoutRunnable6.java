package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable6 implements Runnable {
    final GallerySyncTask owner;

    LogoutRunnable6(GallerySyncTask gallerySyncTask) {
        this.owner = gallerySyncTask;
    }

    /**
     * Clears the stored session first, then starts LoginActivity_ and calls finish on what getActivity()
     * returns.
     */
    public void run() {
        this.owner.callback.fragment.sessionPrefs.clear();
        this.owner.callback.fragment.startActivity(new Intent(this.owner.callback.fragment.getActivity(), LoginActivity_.class));
        this.owner.callback.fragment.getActivity().finish();
    }
}
