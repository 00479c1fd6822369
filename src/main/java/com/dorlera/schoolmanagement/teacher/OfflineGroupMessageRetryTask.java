package com.dorlera.schoolmanagement.teacher;

import c.d.a.a.c_2;

/**
 * Re-attaches activity.attachmentPath only when the response is non-null. Any exception thrown by
 * the attach is swallowed.
 */
class OfflineGroupMessageRetryTask implements Runnable {
    final NewOfflineSendGroupMessageActivity activity;
    final c_2 response;

    OfflineGroupMessageRetryTask(NewOfflineSendGroupMessageActivity activity, c_2 response) {
        this.activity = activity;
        this.response=response;
    }

    @Override
    public void run() {
        if(response!=null){
            try{
                activity.attachFile(activity.attachmentPath);
            }catch(Exception ignored){
            }
        }
    }
}
