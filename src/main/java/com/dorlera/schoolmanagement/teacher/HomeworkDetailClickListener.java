/*
 * Click handler on the homework detail screen that starts downloading the homework's attachments
 * through the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailClickListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailClickListener(HomeworkDetailActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAttachments();
    }
}
