package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;

class LogoutChatTestRunnable implements Runnable {
    final ChatActivity.AttachmentUploadTask owner;

    LogoutChatTestRunnable(ChatActivity.AttachmentUploadTask attachmentUploadTask) {
        this.owner = attachmentUploadTask;
    }

    /**
     * Calls preferenceUtility.clearPreferences() first, then opens login and finishes this activity so Back
     * cannot return here.
     */
    @Override
    public void run() {
        this.owner.activity.preferenceUtility.clearPreferences();
        Intent intent = new Intent(this.owner.activity.context, LoginActivity_.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
