/*
 * Logs the teacher out of the transport screen. It clears the session preferences, then starts the
 * login activity and finishes the old one if the fragment still has an activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class TransportLogoutRedirect implements Runnable {

    final TransportFragment fragment;

    TransportLogoutRedirect(TransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sessionPrefs.clear();
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached. In that case the preferences are
        // still cleared, but no navigation happens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity_.class);
        fragment.startActivity(intent);
        activity.finish();
    }
}
