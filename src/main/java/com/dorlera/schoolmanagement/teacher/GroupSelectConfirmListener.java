/*
 * Confirm handler for the group-selection dialog on the consent screen: it writes the checked
 * groups back into the activity as a count and a comma-joined id string, updates the summary label
 * and closes the dialog.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class GroupSelectConfirmListener implements View.OnClickListener {
    final NewConsentActivity activity;
    final Dialog dialog;

    GroupSelectConfirmListener(NewConsentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Rebuilds count and ids from scratch on each confirm, so confirming twice never
     * double-counts. groupChecked is read by the same index as groups.
     */
    public void onClick(View view) {
        this.activity.selectedOptionPosition = 0;
        this.activity.groupIds = "";

        for(int index = 0; index < this.activity.groups.size(); ++index) {
            if (this.activity.groupChecked.get(index)) {
                ++this.activity.selectedOptionPosition;
                // Each pick appends a comma and then the id, so with groups 4, 7 and 9 where only
                // the first and last are checked, the count becomes 2 and the string ",4,9", which
                // is later trimmed to "4,9".
                this.activity.groupIds = this.activity.groupIds + "," + this.activity.groups.get(index).GroupId;
                AppLogger.logDebug("st id grp", "" + this.activity.groupIds);
            }
        }

        // Drop the leading comma
        if (!this.activity.groupIds.equalsIgnoreCase("")) {
            this.activity.groupIds = this.activity.groupIds.substring(1);
        }

        this.activity.selectedGroupsText.setText(this.activity.selectedOptionPosition + " " + this.activity.getString(R.string.selectedGroup));
        this.dialog.dismiss();
    }
}
