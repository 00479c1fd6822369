package com.dorlera.schoolmanagement.teacher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the filtering of a DelayAutoCompleteTextView when its delayed message 100 (carrying the
 * text to filter) comes due.
 */
class DelayAutoCompleteHandler extends Handler {
    final DelayAutoCompleteTextView view;

    DelayAutoCompleteHandler(DelayAutoCompleteTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            DelayAutoCompleteTextView.performDelayedFiltering(view, (CharSequence) msg.obj, 0);
        }
    }
}
