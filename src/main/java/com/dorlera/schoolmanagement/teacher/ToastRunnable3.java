/*
 * Shows message as a long Toast on the activity's context when run; Toast.show needs a Looper
 * thread, normally the main thread.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ToastRunnable3
        implements Runnable {
    final NewGalleryActivity activity;
    final String message;

    ToastRunnable3(NewGalleryActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG).show();
    }
}
