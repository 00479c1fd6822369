/*
 * When run, shows the message fixed at construction as a long toast, using the profile fragment's
 * context.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    final ProfileFragment host;
    final String message;

    ToastRunnable2(ProfileFragment profileFragment, String message) {
        host = profileFragment;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(host.context, message, Toast.LENGTH_LONG).show();
    }
}
