package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTaskBf implements Runnable
{
    final SessionFragment.SessionExpiryAction owner;
    
    LoginRedirectTaskBf(final SessionFragment.SessionExpiryAction owner) {
        this.owner = owner;
    }
    
    public void run() {
        this.owner.fragment.sessionPrefs.logout();
        // The intent is built with e() as context, not fragment.context as in LoginRedirectTask.
        this.owner.fragment.a(new Intent(this.owner.fragment.e(), (Class)LoginActivity_.class));
        this.owner.fragment.e().finish();
    }
}
