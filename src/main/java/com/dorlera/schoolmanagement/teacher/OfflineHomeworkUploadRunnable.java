package com.dorlera.schoolmanagement.teacher;

import com.kbeanie.imagechooser.api.ChosenImage;

class OfflineHomeworkUploadRunnable
    implements Runnable
{

    final NewOfflineHomeworkActivity activity;
    final ChosenImage uploadTask;

    OfflineHomeworkUploadRunnable(NewOfflineHomeworkActivity newofflinehomeworkactivity, ChosenImage chosenimage) {
        activity = newofflinehomeworkactivity;
        uploadTask = chosenimage;
    }

    /**
     * Does nothing without a chosen image. The path comes from activity.attachmentPath, not
     * uploadTask. Exceptions from setAttachment do not propagate.
     */
    public void run() {
        if (uploadTask != null) {
        	try {
        		activity.setAttachment(activity.attachmentPath);
        	}catch(Exception e) {
        		
        	}
        }
    }
}
