/*
 * Each click, from any view this is set on, calls the activity's closeScreen; the view argument is
 * not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends clicks to NewOfflineHomeworkActivity_.closeScreen.
 */
class OfflineHomeworkClickListener
        implements View.OnClickListener {
    final NewOfflineHomeworkActivity_ activity;

    OfflineHomeworkClickListener(NewOfflineHomeworkActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.closeScreen();
    }
}
