package com.dorlera.schoolmanagement.teacher;

import c.d.a.a.c_2;

/**
 * On a non-null response, marks the chat active and starts a refresh for currentFilePath.
 */
class ChatSendTask implements Runnable {
    final ChatActivity activity;
    final c_2 response;

    ChatSendTask(ChatActivity activity, c_2 response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        if(response!=null){

            activity.isActive=true;
            activity.new ChatRefreshTask(activity.currentFilePath).execute();

        }
    }
}
