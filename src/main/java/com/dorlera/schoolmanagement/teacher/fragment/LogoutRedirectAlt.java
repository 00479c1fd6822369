/*
 * Logs the user out from an EventSyncTask's fragment: it clears session prefs, starts the login
 * screen and finishes the hosting activity.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectAlt implements Runnable {

    final EventCalendarFragment.EventSyncTask fragment;

    LogoutRedirectAlt(EventCalendarFragment.EventSyncTask fragment) {

        this.fragment = fragment;

    }

    @Override public void run() {

        // The session is cleared before the login screen starts. The hosting activity is then
        // finished so Back does not return to it.
        fragment.owner.sessionPrefs.clear();
        Intent intent =  new Intent(fragment.owner.getActivity(), LoginActivity_.class);
        fragment.owner.startActivity(intent);
        fragment.owner.getActivity().finish();

    }

}
