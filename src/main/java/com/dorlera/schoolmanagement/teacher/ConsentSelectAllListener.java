/*
 * Select-all checkbox handler for the consent student list. Turning it on or off sets every
 * student checkbox to the same state and records the choice in studentSelectAll.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class ConsentSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final NewConsentActivity activity;

    final CheckBox selectAllBox;

    ConsentSelectAllListener(NewConsentActivity aActivity, CheckBox aSelectAllBox) {
        activity = aActivity;
        selectAllBox = aSelectAllBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            selectAllBox.setChecked(false);
            AppLogger.logDebug("size false", "" +activity.students.size());
            activity.studentSelectAll = false;
            // The loop runs to students.size(), so studentBoxes must hold at least that many boxes
            // or indexing fails.
            for (int i = 0; i < activity.students.size(); i++) {
                activity.studentBoxes[i].setChecked(false);
            }
        } else {
            selectAllBox.setChecked(true);
            activity.studentSelectAll = true;
            AppLogger.logDebug("size true", "" +activity.students.size());
            // Same bound as the unchecking branch. Each student box is ticked in list order.
            for (int i = 0; i < activity.students.size(); i++) {
                activity.studentBoxes[i].setChecked(true);
            }
        }
    }
}
