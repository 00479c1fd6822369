/*
 * Runnable that acts only when a file path was given: it marks the chat screen live and starts an
 * attachment upload of the activity's outputFile.
 */
package com.dorlera.schoolmanagement.teacher;

class ChatConditionalLoadTask implements Runnable {
    final ChatActivity activity;
    final String filePath;

    ChatConditionalLoadTask(ChatActivity chatActivity, String filePath) {
        this.activity = chatActivity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (this.filePath != null) {
            this.activity.isChatScreenLive = true;
            // The path itself is only tested for null here; the upload task receives outputFile
            // and an empty argument array.
            this.activity.new AttachmentUploadTask(this.activity.outputFile).execute(new String[0]);
        }
    }
}
