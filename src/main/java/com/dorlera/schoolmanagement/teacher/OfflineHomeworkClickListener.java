package com.dorlera.schoolmanagement.teacher;

import android.view.View;

/**
 * Sends clicks to NewOfflineHomeworkActivity_.closeScreen.
 */
class OfflineHomeworkClickListener
        implements View.OnClickListener {
    final NewOfflineHomeworkActivity_ activity;

    OfflineHomeworkClickListener(NewOfflineHomeworkActivity_ paramNewOfflineHomeworkActivity_) {
        this.activity = paramNewOfflineHomeworkActivity_;
    }

    public void onClick(View paramView) {
        this.activity.closeScreen();
    }
}
