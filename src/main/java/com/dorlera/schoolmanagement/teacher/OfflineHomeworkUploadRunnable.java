/*
 * Runnable that sets the activity's stored attachment path as its attachment, doing nothing when
 * no image was chosen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.util.Log;

import com.kbeanie.imagechooser.api.ChosenImage;

class OfflineHomeworkUploadRunnable
    implements Runnable
{

    final NewOfflineHomeworkActivity activity;
    final ChosenImage uploadTask;

    OfflineHomeworkUploadRunnable(NewOfflineHomeworkActivity activity, ChosenImage chosenImage) {
        this.activity = activity;
        uploadTask = chosenImage;
    }

    public void run() {
        if (uploadTask != null) {
        	// Only activity.attachmentPath is passed, not the chosen image. Any exception is
        	// logged and shown as a short toast instead of propagating.
        	try {
        		activity.setAttachment(activity.attachmentPath);
        	}catch(Exception e) {
        		Log.e("OfflineHomeworkUpload", "Could not set homework attachment", e);
        		android.widget.Toast.makeText(activity, "Could not set homework attachment", android.widget.Toast.LENGTH_SHORT).show();
        	}
        }
    }
}
