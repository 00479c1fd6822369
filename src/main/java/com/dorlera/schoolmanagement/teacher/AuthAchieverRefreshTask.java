/*
 * Runnable that reloads the achiever list by calling fetchAchievers on the held activity.
 */
package com.dorlera.schoolmanagement.teacher;

class AuthAchieverRefreshTask implements Runnable {
    final AuthAchieverActivity activity;

    AuthAchieverRefreshTask(AuthAchieverActivity authAchieverActivity) {
        this.activity = authAchieverActivity;
    }

    @Override
    public void run() {
        this.activity.fetchAchievers();
    }
}
