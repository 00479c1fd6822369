package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

/**
 * Select-all box: sets every teacher's checkbox to the new state and mirrors it in teacherSelectionFlag.
 */
class GalleryCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final NewGalleryActivity NewGalleryActivity;
    final CheckBox checkBox;

    GalleryCheckAllListener(NewGalleryActivity NewGalleryActivity, CheckBox checkBox) {
        this.NewGalleryActivity = NewGalleryActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (!b) {

            // Setting a box to the state it already has fires no further change callback.
            checkBox.setChecked(false);

            AppLogger.logDebug("size false", NewGalleryActivity.teacherList.size() + "");

            NewGalleryActivity.teacherSelectionFlag = false;

            // Set the checkbox of all items to false
            for (int gallery = 0; gallery < NewGalleryActivity.teacherList.size(); gallery++) {

                // teacherCheckBoxes must hold at least teacherList.size() entries, or this index
                // goes out of bounds.
                NewGalleryActivity.teacherCheckBoxes[gallery].setChecked(false);
            }
        } else {

            // Set the checkbox of all items to true
            checkBox.setChecked(true);

            NewGalleryActivity.teacherSelectionFlag = true;

            AppLogger.logDebug("size true", NewGalleryActivity.teacherList.size() + "");

            for (int gallery = 0; gallery < NewGalleryActivity.teacherList.size(); gallery++) {

                NewGalleryActivity.teacherCheckBoxes[gallery].setChecked(true);
            }
        }
    }
}
