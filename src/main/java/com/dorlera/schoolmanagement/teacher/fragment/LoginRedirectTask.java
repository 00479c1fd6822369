package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTask implements Runnable
{
    final ProfileFragment.ProfileExpiryAction owner;
    
    LoginRedirectTask(final ProfileFragment.ProfileExpiryAction owner) {
        this.owner = owner;
    }
    
    public void run() {
        // The session is logged out before LoginActivity_ starts. finish() is then called on what
        // e() returns.
        this.owner.fragment.sessionPrefs.logout();
        this.owner.fragment.a(new Intent(this.owner.fragment.context, (Class)LoginActivity_.class));
        this.owner.fragment.e().finish();
    }
}
