package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class AttendanceLogoutRunnable implements Runnable {
    final AttendanceActivity.DeltaSyncTask holder;

    AttendanceLogoutRunnable(AttendanceActivity.DeltaSyncTask holder) {
        this.holder = holder;
    }

    /**
     * holder.activity must be a BaseActivity. Preferences are cleared before
     * login starts, and finishing keeps Back from returning here.
     */
    @Override
    public void run() {
        holder.activity.preferenceUtility.clear();
        Intent logoutIntent = new Intent(holder.activity, LoginActivity_.class);
        holder.activity.startActivity(logoutIntent);
        holder.activity.finish();
    }
}
