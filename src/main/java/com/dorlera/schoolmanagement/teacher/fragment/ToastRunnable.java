/*
 * A Runnable that shows the stored message as a long toast, using the fragment's context. This
 * lets the toast be posted to the main thread from elsewhere.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final EditSelfTransportFragment fragment;
    final String message;

    ToastRunnable(EditSelfTransportFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
    }
}
