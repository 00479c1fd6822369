package com.dorlera.schoolmanagement.teacher;

/**
 * Attaches attachmentPath only when uploadTask is non-null. Any exception from attachFile is
 * dropped without notice.
 */
class NewOfflineAssignmentUploadTask implements Runnable {
    final NewOfflineAssignmentActivity activity;
    final com.kbeanie.imagechooser.api.ChosenImage uploadTask;

    NewOfflineAssignmentUploadTask(NewOfflineAssignmentActivity activity,
                                   com.kbeanie.imagechooser.api.ChosenImage uploadTask) {
        this.activity = activity;
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        if(uploadTask != null) {
            try {
                activity.attachFile(activity.attachmentPath);
            } catch (Exception e) {}
        }
    }
}
