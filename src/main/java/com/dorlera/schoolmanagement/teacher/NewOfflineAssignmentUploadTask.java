/*
 * Attaches the activity's stored attachmentPath once an image has been chosen; the chosen image
 * itself is only checked for null here, not read.
 */
package com.dorlera.schoolmanagement.teacher;

/**
 * Attaches attachmentPath only when uploadTask is non-null. Any exception from attachFile is
 * logged and reported to the user.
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
        // A null chosen image means nothing is attached and no message is shown.
        if(uploadTask != null) {
            try {
                activity.attachFile(activity.attachmentPath);
            } catch (Exception e) {
                // Errors are logged with the stack trace and shown briefly as a toast, so a failed
                // attach does not stop the screen.
                android.util.Log.e("NewOfflineAssignment", "Unable to attach file", e);
                android.widget.Toast.makeText(activity, "Unable to attach file",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
