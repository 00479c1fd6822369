/*
 * Ends the session for the fragment reached through an AnsweredRefreshTask: it logs out, opens
 * LoginActivity_ and finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTaskBf implements Runnable
{
    final PendingMessagesFragment.AnsweredRefreshTask owner;
    
    LoginRedirectTaskBf(final PendingMessagesFragment.AnsweredRefreshTask owner) {
        this.owner = owner;
    }
    
    public void run() {
        this.owner.fragment.sessionPrefs.logout();
        // The intent is built with getActivity() as context, not fragment.context as in LoginRedirectTask.
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        // Requires the fragment to still be attached, since getActivity() returns null otherwise.
        this.owner.fragment.getActivity().finish();
    }
}
