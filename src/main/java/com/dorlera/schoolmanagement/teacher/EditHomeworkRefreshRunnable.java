/*
 * Attaches the file picked through the image chooser to EditHomeworkActivity when run. Any failure
 * is written to the log and shown to the user as a short toast.
 */
package com.dorlera.schoolmanagement.teacher;

class EditHomeworkRefreshRunnable implements Runnable {
    final EditHomeworkActivity activity ;
    final com.kbeanie.imagechooser.api.ChosenImage response;

    EditHomeworkRefreshRunnable(EditHomeworkActivity activity, com.kbeanie.imagechooser.api.ChosenImage response) {
        this.activity = activity;

        this.response = response;
    }

    @Override
    public void run() {
        // A null chosen image means nothing was picked, so nothing happens. The path comes from
        // the activity's selectedFilePath, not from the response.
        if (response != null) {
            try {
                // Any exception from handleSelectedFile is caught and reported to the user.
                activity.handleSelectedFile(activity.selectedFilePath);
            } catch (Exception ex) {
                android.util.Log.e("EditHomework", "Could not attach the selected file", ex);
                android.widget.Toast.makeText(activity, "Could not attach the selected file", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
