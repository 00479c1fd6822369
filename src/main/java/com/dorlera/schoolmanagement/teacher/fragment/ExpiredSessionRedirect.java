/*
 * Runnable that ends the session for the vehicle-type loading task. It clears stored session data
 * through the task's fragment, starts the login activity from the fragment's context, and finishes
 * the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class ExpiredSessionRedirect implements Runnable {
    final EditSelfTransportFragment.LoadVehicleTypesTask owner;

    ExpiredSessionRedirect(EditSelfTransportFragment.LoadVehicleTypesTask owner1) {
        owner = owner1;
    }

    @Override
    public void run() {
        owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(owner.fragment.context, LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
