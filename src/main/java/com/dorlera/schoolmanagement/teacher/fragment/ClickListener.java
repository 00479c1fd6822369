/*
 * Forwards every click on the view it is attached to into openSubMenu of the
 * AdmissionRequestsFragment2 given at construction, whatever view was clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final AdmissionRequestsFragment2 owner;

    ClickListener(AdmissionRequestsFragment2 admissionRequestsFragment2) {
        owner = admissionRequestsFragment2;
    }

    @Override
    public void onClick(View v) {
        owner.openSubMenu();

    }
}
