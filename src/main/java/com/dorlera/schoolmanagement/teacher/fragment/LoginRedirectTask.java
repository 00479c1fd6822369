package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTask implements Runnable
{
    final EditSelfTransportFragment.LoadSelfTransportTask owner;
    
    LoginRedirectTask(final EditSelfTransportFragment.LoadSelfTransportTask owner) {
        this.owner = owner;
    }
    
    public void run() {
        // The session is logged out before LoginActivity_ starts. finish() is then called on the
        // activity.
        this.owner.fragment.sessionPrefs.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.context, LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
