/*
 * Confirm handler for the student picker dialog of NewGalleryActivity: it counts the students
 * flagged in selectedStudents and builds a comma-separated list of their StudentId values. It then
 * shows that count in selectedStudentsText and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class GalleryStudentSelectListener implements View.OnClickListener {

    final NewGalleryActivity activity;
    final Dialog dialog;

    GalleryStudentSelectListener(NewGalleryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both results are reset, so a second confirm starts from scratch.
        activity.studentRequestCode = 0;
        activity.studentIdsText = "";

        for (int i = 0; i < activity.studentList.size(); i++) {
            if (activity.selectedStudents.get(i)) {
                activity.studentRequestCode++;
                // Each id is prefixed with a comma, e.g. ids 4 and 9 give ",4,9" at this point.
                activity.studentIdsText = activity.studentIdsText + "," + activity.studentList.get(i).StudentId;
                AppLogger.logDebug("st id grp", "" + activity.studentIdsText);
            }
        }

        // The trim turns ",4,9" into "4,9"; with nothing selected the text stays empty and the
        // label shows 0.
        if (!activity.studentIdsText.equalsIgnoreCase("")) {
            // remove comma in beginning
            activity.studentIdsText = activity.studentIdsText.substring(1);
        }

        activity.selectedStudentsText.setText(activity.studentRequestCode + " " + activity.getString(R.string.selectedStudent));

        dialog.dismiss();
    }
}
