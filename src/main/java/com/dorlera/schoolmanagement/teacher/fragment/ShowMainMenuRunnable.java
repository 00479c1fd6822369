/*
 * A Runnable that calls loadMessagesIfNeeded() on the SendMessageFragment it holds each time it
 * runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class ShowMainMenuRunnable implements Runnable {
    final SendMessageFragment fragment;

    ShowMainMenuRunnable(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMessagesIfNeeded();
    }
}
