/*
 * Forwards a click to NewOfflineHomeworkActivity_.submitHomework(); the listener keeps no state of
 * its own.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineHomeworkClickListener3 implements View.OnClickListener {
    final NewOfflineHomeworkActivity_ activity;

    OfflineHomeworkClickListener3(NewOfflineHomeworkActivity_ context) {
        super();
        this.activity = context;
    }

    @Override
    public void onClick(View view) {

        activity.submitHomework();
    }
}
