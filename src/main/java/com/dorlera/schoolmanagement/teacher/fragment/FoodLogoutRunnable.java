package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class FoodLogoutRunnable implements Runnable {
    final FoodFragment.FoodSyncTask owner;

    FoodLogoutRunnable(FoodFragment.FoodSyncTask foodSyncTask) {
        owner = foodSyncTask;
    }

    @Override
    public void run() {
        // The session is cleared before the login screen starts; the activity from getActivity() is finished
        // afterwards.
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
