/*
 * Click listener that closes the dashboard detail screen by delegating to the activity's
 * closeScreen method.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class DashboardDetailClickListener implements View.OnClickListener {
    final DashboardDetailActivity_ activity;

    DashboardDetailClickListener(DashboardDetailActivity_ dashboardDetailActivity_) {
        this.activity = dashboardDetailActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
