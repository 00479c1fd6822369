package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class AttendanceLoginRedirect
implements Runnable
{

    final AttendanceFragment.AttendanceRefreshTask owner2;

    AttendanceLoginRedirect(AttendanceFragment.AttendanceRefreshTask object) {
        this.owner2 = object;
    }

    @Override
    public void run() {
        this.owner2.fragment.sessionPrefs.clearSession();
        Intent loginActivityIntent = new Intent(owner2.fragment.getActivity(), LoginActivity_.class);
        owner2.fragment.startActivity(loginActivityIntent);
        owner2.fragment.getActivity().finish();
    }
}
