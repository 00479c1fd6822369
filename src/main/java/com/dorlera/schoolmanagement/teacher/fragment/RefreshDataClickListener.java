/*
 * Shows the answered requests of AdmissionRequestsFragment2 when the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshDataClickListener implements View.OnClickListener {
    final AdmissionRequestsFragment2 fragment;

    RefreshDataClickListener(AdmissionRequestsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAnswered();
    }
}
