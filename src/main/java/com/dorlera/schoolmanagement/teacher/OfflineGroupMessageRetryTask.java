/*
 * Runnable that attaches the file at the activity's attachmentPath once a chosen image result is
 * non-null.
 */
package com.dorlera.schoolmanagement.teacher;

import com.kbeanie.imagechooser.api.ChosenImage;

class OfflineGroupMessageRetryTask implements Runnable {
    final NewOfflineSendGroupMessageActivity activity;
    final ChosenImage response;

    OfflineGroupMessageRetryTask(NewOfflineSendGroupMessageActivity activity, ChosenImage response) {
        this.activity = activity;
        this.response=response;
    }

    @Override
    public void run() {
        // A null response does nothing, so no attach is attempted.
        if(response!=null){
            try{
                // The path is read from the activity when the task runs, not from the response, so
                // it must already be set.
                activity.attachFile(activity.attachmentPath);
            }catch(Exception ignored){
            }
        }
    }
}
