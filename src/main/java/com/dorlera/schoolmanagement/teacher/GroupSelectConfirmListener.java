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
     * double-counts. groupCheckedStates is read by the same index as groupList.
     */
    public void onClick(View view) {
        this.activity.selectedGroupCount = 0;
        this.activity.selectedGroupIds = "";

        for(int index = 0; index < this.activity.groupList.size(); ++index) {
            if (this.activity.groupCheckedStates.get(index)) {
                ++this.activity.selectedGroupCount;
                // Example: ids 4 and 9 checked gives ",4,9", trimmed below to "4,9".
                this.activity.selectedGroupIds = this.activity.selectedGroupIds + "," + this.activity.groupList.get(index).GroupId;
                AppLogger.logDebug("st id grp", "" + this.activity.selectedGroupIds);
            }
        }

        // Drop the leading comma
        if (!this.activity.selectedGroupIds.equalsIgnoreCase("")) {
            this.activity.selectedGroupIds = this.activity.selectedGroupIds.substring(1);
        }

        this.activity.selectedGroupTextView.setText(this.activity.selectedGroupCount + " " + this.activity.getString(R.string.selectedGroup));
        this.dialog.dismiss();
    }
}
