package com.dorlera.schoolmanagement.teacher;

import c.d.a.a.f_2;

/**
 * On a non-null response, marks the chat active and starts a refresh task for currentFilePath.
 */
class ChatFileSendTask implements Runnable {
    final ChatActivity activity;
    final f_2 response;

    ChatFileSendTask(ChatActivity activity, f_2 response) {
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
