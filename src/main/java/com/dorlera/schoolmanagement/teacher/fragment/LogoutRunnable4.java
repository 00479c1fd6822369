/*
 * Sends the user back to login in three steps: it clears the session preferences reached through
 * the query task's owner fragment, starts LoginActivity_, and finishes the current activity so
 * Back cannot return to it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;

import com.dorlera.schoolmanagement.teacher.LoginActivity_;

class LogoutRunnable4 implements Runnable {
        final QueryListFragment.ForwardedTeacherQueryTask wrapper;

        LogoutRunnable4(QueryListFragment.ForwardedTeacherQueryTask wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void run() {
            wrapper.owner.sessionPrefs.clear();
            Intent intent = new Intent(wrapper.owner.getActivity(), LoginActivity_.class);
            wrapper.owner.startActivity(intent);
            wrapper.owner.getActivity().finish();
        }
    }
