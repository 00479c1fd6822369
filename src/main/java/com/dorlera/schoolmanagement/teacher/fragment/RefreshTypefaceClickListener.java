/*
 * Shows the pending requests of AdmissionRequestsFragment2 when the attached view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshTypefaceClickListener implements View.OnClickListener {
    final AdmissionRequestsFragment2 fragment;

    RefreshTypefaceClickListener(AdmissionRequestsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPending();
    }
}
