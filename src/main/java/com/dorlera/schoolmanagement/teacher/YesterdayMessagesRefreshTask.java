/*
 * Runnable that calls startSync on the yesterday messages activity each time it runs.
 */
package com.dorlera.schoolmanagement.teacher;

class YesterdayMessagesRefreshTask implements Runnable {
    final YesterdayMessagesActivity activity;

    YesterdayMessagesRefreshTask(YesterdayMessagesActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void run() {
        activity.startSync();
    }
}
