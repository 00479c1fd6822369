package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AdminProfileClickListener implements View.OnClickListener {
    final AdminProfileActivity_ activity;

    AdminProfileClickListener(AdminProfileActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards any click to close(); the view is ignored.
     */
    @Override
    public void onClick(View v) {
        activity.close();
    }
}
