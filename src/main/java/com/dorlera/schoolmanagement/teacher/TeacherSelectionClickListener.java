/*
 * Confirm handler for a teacher selection dialog. It rebuilds the NewConsentActivity's selected
 * count and comma-separated teacher id string from the teacherChecked flags, shows the count, then
 * closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class TeacherSelectionClickListener implements android.view.View.OnClickListener {
    final NewConsentActivity consentActivity;
    final Dialog selectionDialog;

    TeacherSelectionClickListener(final NewConsentActivity newConsentActivity, Dialog dialog) {
        this.consentActivity = newConsentActivity;
        this.selectionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both values are reset first, so each confirm recomputes them from scratch instead of
        // appending to the last result. teacherChecked must hold at least as many entries as
        // teachers.
        this.consentActivity.selectedSectionPosition = 0;
        this.consentActivity.teacherIds = "";
        // Counts the checked teachers and joins their ids with commas.
        int i = 0;
        while (i < this.consentActivity.teachers.size()) {
            if (this.consentActivity.teacherChecked.get(i)) {
                this.consentActivity.selectedSectionPosition++;
                this.consentActivity.teacherIds = this.consentActivity.teacherIds + "," + this.consentActivity.teachers.get(i).getTeacherId();
                AppLogger.logDebug("st id grp", "" + this.consentActivity.teacherIds);
            }
            i++;
        }
        // Each id is added with a leading comma, so the first character is cut. For example, ids 4
        // and 9 build ",4,9", which becomes "4,9". With nothing checked the string stays empty and
        // the count shows 0.
        if (!this.consentActivity.teacherIds.equalsIgnoreCase("")) {
            this.consentActivity.teacherIds = this.consentActivity.teacherIds.substring(1);
        }
        this.consentActivity.selectedTeachersText.setText(this.consentActivity.selectedSectionPosition + " " + this.consentActivity.getString(R.string.selectedTeacher));
        this.selectionDialog.dismiss();
    }
}
