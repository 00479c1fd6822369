/*
 * Deferred step for the new-homework screen that re-applies the attachment from the path stored in
 * the activity's attachmentPath.
 */
package com.dorlera.schoolmanagement.teacher;

import android.util.Log;

class HomeworkRetryRunnable implements Runnable {


    final NewHomeworkActivity NewHomeworkActivity;
    final com.kbeanie.imagechooser.api.ChosenImage response;

    HomeworkRetryRunnable(NewHomeworkActivity NewHomeworkActivity, com.kbeanie.imagechooser.api.ChosenImage response) {
        this.NewHomeworkActivity = NewHomeworkActivity;
        this.response = response;
    }

    @Override
    public void run() {
        // The chosen image is only tested for null; its own data is not used.
        if(response!=null) {
            try {
                // Any exception is logged and swallowed rather than passed on to the thread
                // running this task.
                NewHomeworkActivity.setAttachmentFromPath(NewHomeworkActivity.attachmentPath);
            } catch (Exception ex) {
                Log.e("HomeworkRetryRunnable", "Could not set attachment from stored path", ex);
            }
        }
    }
}
