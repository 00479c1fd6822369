/*
 * Runnable that reloads today's messages by calling the activity's loadMessages when it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class TodayMessagesRefreshTask implements Runnable {
    final TodayMessagesActivity activity;

    TodayMessagesRefreshTask(TodayMessagesActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.loadMessages();
    }
}
