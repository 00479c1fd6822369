/*
 * Click listener that makes the admission form fragment submit its form through submitIfValid
 * whenever the view is clicked.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final AdmissionFormFragment owner;

    RefreshClickListener(AdmissionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitIfValid();
    }
}
