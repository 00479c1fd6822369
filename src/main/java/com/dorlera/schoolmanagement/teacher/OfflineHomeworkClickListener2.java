/*
 * Forwards a view click to the offline homework screen, which then shows its attachment options;
 * the listener holds only the activity reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineHomeworkClickListener2 implements View.OnClickListener{

    private final NewOfflineHomeworkActivity_ activity;

    OfflineHomeworkClickListener2(NewOfflineHomeworkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentOptions();
    }
}
