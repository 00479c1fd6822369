package com.dorlera.schoolmanagement.teacher;

import com.kbeanie.imagechooser.api.ChosenImage;

/**
 * On a non-null response, marks the chat active and starts an upload of outputFile.
 */
class ChatSendTask implements Runnable {
    final ChatActivity activity;
    final ChosenImage response;

    ChatSendTask(ChatActivity activity, ChosenImage response) {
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
