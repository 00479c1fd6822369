/*
 * Confirm handler for the group-selection dialog. It counts the checked groups and joins their
 * GroupId values into a comma-separated string on the gallery activity. It then updates the
 * summary label and closes the dialog. selectedGroups is read by the same index as groupList.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class NewGallerySelectListener implements View.OnClickListener {
    final NewGalleryActivity activity;
    final Dialog dialog;

    NewGallerySelectListener(NewGalleryActivity newGalleryActivity, Dialog dialog) {
        this.activity = newGalleryActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both values are reset first, so a second confirmation rebuilds them from the current
        // checks instead of appending to old results.
        this.activity.groupRequestCode = 0;
        this.activity.groupIdsText = "";
        for (int i = 0; i < this.activity.groupList.size(); i++) {
            if (this.activity.selectedGroups.get(i)) {
                this.activity.groupRequestCode++;
                // Every id gets a leading comma; for example, checked ids 4 and 9 build ",4,9" and
                // a count of 2.
                this.activity.groupIdsText += "," + this.activity.groupList.get(i).GroupId;
                AppLogger.logDebug("st id grp", "" + this.activity.groupIdsText);
            }
        }
        // Strips the leading comma to give "4,9"; with nothing checked the string stays empty and
        // the label shows 0.
        if (!this.activity.groupIdsText.equalsIgnoreCase("")) {
            this.activity.groupIdsText = this.activity.groupIdsText.substring(1);
        }
        this.activity.selectedGroupsText.setText(this.activity.groupRequestCode + " " + this.activity.getString(R.string.selectedGroup));
        this.dialog.dismiss();
    }
}
