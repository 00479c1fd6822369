package com.dorlera.schoolmanagement.teacher;

import com.kbeanie.imagechooser.api.ChosenVideo;

/**
 * On a non-null response, marks the chat active and starts an upload of outputFile.
 */
class ChatFileSendTask implements Runnable {
    final ChatActivity activity;
    final ChosenVideo response;

    ChatFileSendTask(ChatActivity activity, ChosenVideo response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        if(response!=null){

            activity.isChatScreenLive=true;
            activity.new AttachmentUploadTask(activity.outputFile).execute();

        }
    }
}
