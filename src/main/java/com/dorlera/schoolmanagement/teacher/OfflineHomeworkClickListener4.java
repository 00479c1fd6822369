/*
 * Forwards a click on its view to the offline homework activity's onDataReady; the clicked view is
 * ignored.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineHomeworkClickListener4 implements View.OnClickListener {
    private final NewOfflineHomeworkActivity_ activity;

    OfflineHomeworkClickListener4(NewOfflineHomeworkActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onDataReady();
    }
}
