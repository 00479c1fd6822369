/*
 * Runnable that ends the session for MyBoxFragment's sync task. It clears the saved session,
 * starts LoginActivity_ and finishes the host activity, so going back cannot reach the box screen.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LoginRedirectRunnable
implements Runnable
{

    final MyBoxFragment.MyBoxSyncTask owner;

    LoginRedirectRunnable(MyBoxFragment.MyBoxSyncTask object) {
        this.owner = object;
    }

    @Override
    public void run() {
        // The session is cleared first, so the login screen starts without the old session.
        this.owner.fragment.sessionPrefs.clearSession();
        Intent loginActivityIntent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(loginActivityIntent);
        owner.fragment.getActivity().finish();
    }
}
