package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

/**
 * Mirrors the select-all state onto every group box. groupCheckBoxes needs at least
 * groupList.size() entries or the loop throws. groupSelectionFlag is updated before the boxes change, so
 * listeners on those boxes see the new value.
 */
class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final NewGalleryActivity activity;
    final CheckBox selectAllBox;

    CheckAllListener(NewGalleryActivity activity, CheckBox selectAllBox) {
        this.activity = activity;
        this.selectAllBox = selectAllBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.selectAllBox.setChecked(true);
            this.activity.groupSelectionFlag = true;
            AppLogger.logDebug("size true", "" + this.activity.groupList.size());
            for (int i = 0; i < this.activity.groupList.size(); i++) {
                this.activity.groupCheckBoxes[i].setChecked(true);
            }
            return;
        }
        this.selectAllBox.setChecked(false);
        AppLogger.logDebug("size false", "" + this.activity.groupList.size());
        this.activity.groupSelectionFlag = false;
        for (int i = 0; i < this.activity.groupList.size(); i++) {
            this.activity.groupCheckBoxes[i].setChecked(false);
        }
    }
}
