/*
 * Confirm handler for the teacher selection dialog. It counts the selected teachers, builds a
 * comma-separated string of their ids, shows the count on the screen and closes the dialog. The
 * results stay in activity fields for later use.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class NewGallerySelectionDialogListener implements View.OnClickListener {
    final NewGalleryActivity activity;
    final Dialog dialog;

    NewGallerySelectionDialogListener(NewGalleryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both results are reset first, so repeated confirms do not add to earlier totals.
        activity.teacherRequestCode = 0;
        activity.teacherIdsText="";
        // selectedTeachers is read by the same index as teacherList, so it needs at least as many
        // entries.
        for (int i = 0; i < activity.teacherList.size(); i++) {
            if (activity.selectedTeachers.get(i)) {
                ++activity.teacherRequestCode;
                // Every id is written with a leading comma. For example, ids 5 and 9 give ",5,9".
                activity.teacherIdsText = activity.teacherIdsText + "," + activity.teacherList.get(i).getTeacherId();
                AppLogger.logDebug("st id grp", "" + activity.teacherIdsText);
            }
        }
        if (!activity.teacherIdsText.equalsIgnoreCase("")) {
            // Continuing the example, ",5,9" becomes "5,9". With nothing selected the text stays
            // empty and the label shows a count of 0.
            activity.teacherIdsText = activity.teacherIdsText.substring(1); // first comma remove
        }
        activity.selectedTeachersText.setText(activity.teacherRequestCode + " " + activity.getString(R.string.selectedTeacher));
        dialog.dismiss();

    }
}
