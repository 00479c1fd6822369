package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class OfflineGroupMessageClickListener implements View.OnClickListener {
    final NewOfflineSendGroupMessageActivity_ activity;

    OfflineGroupMessageClickListener(NewOfflineSendGroupMessageActivity_ activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click handler that calls the activity's sendMessage on the offline group-message screen.
     */
    public void onClick(View view) {
        this.activity.sendMessage();
    }
}
