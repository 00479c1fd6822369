/*
 * Ends the session for the fragment reached through a FetchSentMessagesTask, then sends the user
 * to LoginActivity_.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectTaskIh implements Runnable
{
    final SendMessageFragment.FetchSentMessagesTask owner;
    
    LoginRedirectTaskIh(final SendMessageFragment.FetchSentMessagesTask owner) {
        this.owner = owner;
    }
    
    public void run() {
        // Logs out first, then starts LoginActivity_ and finishes the activity.
        this.owner.fragment.sessionPrefs.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        // Requires the fragment to still be attached, since getActivity() returns null otherwise.
        this.owner.fragment.getActivity().finish();
    }
}
