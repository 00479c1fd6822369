/*
 * Drives every student checkbox in NewGalleryActivity from one select-all box. Checking it ticks
 * all boxes and sets pickerOpen; unchecking clears all boxes and resets pickerOpen.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class SelectAllCheckedListener2 implements CompoundButton.OnCheckedChangeListener {

    final NewGalleryActivity activity;

    final CheckBox checkBox;

    SelectAllCheckedListener2(NewGalleryActivity activity, CheckBox checkBox) {
        this.activity = activity;

        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked) {
            checkBox.setChecked(false);
            AppLogger.logDebug("size false", activity.studentList.size() + "");
            activity.pickerOpen = false;
            // Both loops run to studentList.size(), so studentCheckBoxes has to hold at least that
            // many boxes. Each setChecked call also fires that box's own listener, once for each
            // student.
            for (int i = 0; i < activity.studentList.size(); i++) {
                activity.studentCheckBoxes[i].setChecked(false);
            }
        }else {
            checkBox.setChecked(true);
            activity.pickerOpen = true;
            AppLogger.logDebug("size true", activity.studentList.size() + "");
            for(int i=0; i<activity.studentList.size();i++) {
               activity.studentCheckBoxes[i].setChecked(true);
            }
        }
    }
}
