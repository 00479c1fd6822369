/*
 * Clears the stored session, starts LoginActivity_ and finishes the current activity, reaching the
 * fragment through the CalendarLoadTask's fragment field; CalendarLoadTask posts it when the
 * server replies with a Logout message.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRedirectTask implements Runnable {

    final CalendarFragment2.CalendarLoadTask owner;

    LogoutRedirectTask(CalendarFragment2.CalendarLoadTask calendarLoadTask) {
        this.owner = calendarLoadTask;
    }

    @Override
    public void run() {
        this.owner.fragment.sessionPrefs.clearSession();
        Intent intent = new Intent(this.owner.fragment.getActivity(), LoginActivity_.class);
        this.owner.fragment.startActivity(intent);
        this.owner.fragment.getActivity().finish();
    }
}
