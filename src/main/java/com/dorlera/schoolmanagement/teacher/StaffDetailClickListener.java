package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class StaffDetailClickListener implements View.OnClickListener {

    final StaffDetailActivity_ activity;

    StaffDetailClickListener(StaffDetailActivity_ staffDetailActivity_) {
        this.activity = staffDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        // Every click calls goBack; which view was clicked is ignored.
        this.activity.goBack();
    }
}
