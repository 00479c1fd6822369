/*
 * A Runnable that calls loadData() on the AchievementFragment2 it holds each time it runs.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

class HomeRefreshRunnable implements Runnable {
    final AchievementFragment2 fragment;

    HomeRefreshRunnable(AchievementFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
