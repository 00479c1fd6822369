package com.dorlera.schoolmanagement.teacher;

class ChatLoadStartTask implements Runnable {
    final ChatActivity activity;

    ChatLoadStartTask(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Marks the chat active, then always starts an AttachmentUploadTask for outputFile.
     */
    @Override
    public void run() {
        this.activity.isChatScreenLive = true;
        this.activity.new AttachmentUploadTask(this.activity.outputFile).execute(new String[0]);
    }
}
