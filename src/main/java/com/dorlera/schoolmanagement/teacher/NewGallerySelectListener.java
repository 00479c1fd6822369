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
        NewGalleryActivity newGalleryActivity = this.activity;
        // The count and the ID list are rebuilt from scratch out of the selection flags, which
        // share indexes with groupList.
        newGalleryActivity.groupRequestCode = 0;
        newGalleryActivity.groupIdsText = "";
        for (int i = 0; i < this.activity.groupList.size(); i++) {
            if (this.activity.selectedGroups.get(i)) {
                NewGalleryActivity newGalleryActivity2 = this.activity;
                newGalleryActivity2.groupRequestCode++;
                newGalleryActivity2.groupIdsText += "," + this.activity.groupList.get(i).GroupId;
                AppLogger.logDebug("st id grp", "" + this.activity.groupIdsText);
            }
        }
        // This drops the leading comma: selecting groups with ids 4 and 9 builds ",4,9", which is
        // stored as "4,9" with a count of 2. With nothing selected, the text stays empty and the
        // label shows 0.
        if (!this.activity.groupIdsText.equalsIgnoreCase("")) {
            NewGalleryActivity newGalleryActivity3 = this.activity;
            newGalleryActivity3.groupIdsText = newGalleryActivity3.groupIdsText.substring(1);
        }
        this.activity.selectedGroupsText.setText(this.activity.groupRequestCode + " " + this.activity.getString(R.string.selectedGroup));
        this.dialog.dismiss();
    }
}
