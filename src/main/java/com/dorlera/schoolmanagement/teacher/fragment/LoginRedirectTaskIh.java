package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTaskIh implements Runnable
{
    final NotificationFragment.NotificationExpiryAction owner;
    
    LoginRedirectTaskIh(final NotificationFragment.NotificationExpiryAction owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Logs out first, then starts LoginActivity_ with e() as context and calls finish() on
        // e().
        this.owner.fragment.sessionPrefs.logout();
        this.owner.fragment.a(new Intent(this.owner.fragment.e(), (Class)LoginActivity_.class));
        this.owner.fragment.e().finish();
    }
}
