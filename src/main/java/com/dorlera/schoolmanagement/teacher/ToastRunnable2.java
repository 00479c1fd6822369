/*
 * Runnable that shows a fixed message as a long toast using the context of a
 * NewOfflineHomeworkActivity. Both values are captured at construction and read when run()
 * executes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    private final NewOfflineHomeworkActivity item;
    private final String message;

    ToastRunnable2(NewOfflineHomeworkActivity item, String message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(item.context, message, Toast.LENGTH_LONG).show();
    }
}
