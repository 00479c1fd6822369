package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AdmissionRequestClickListener implements View.OnClickListener {
    final AdmissionRequestDetailActivity_ activity;

    AdmissionRequestClickListener(AdmissionRequestDetailActivity_ admissionRequestDetailActivity_) {
        this.activity = admissionRequestDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to close; which view was clicked is not inspected.
        this.activity.close();
    }
}
