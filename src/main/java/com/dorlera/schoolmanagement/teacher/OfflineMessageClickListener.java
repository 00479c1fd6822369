/*
 * On any click, calls showAttachmentDialog() on the offline group message activity; the clicked
 * view is not read.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineMessageClickListener implements View.OnClickListener {
    final NewOfflineSendGroupMessageActivity_ activity;

    OfflineMessageClickListener(NewOfflineSendGroupMessageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
