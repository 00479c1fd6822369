/*
 * Copies a select-all change onto the activity: the given checkbox, selectAllFlag and every
 * per-teacher checkbox all take the new state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class SendTeacherCheckAllListener implements CompoundButton.OnCheckedChangeListener {

    final SendTeacherMessageActivity activity;
    final CheckBox checkBox;

    SendTeacherCheckAllListener(SendTeacherMessageActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked){
            // setChecked notifies listeners only when the state changes, so setting checkBox to
            // the state that just fired does not call back again.
            checkBox.setChecked(false);
            AppLogger.logDebug("size false",activity.teacherList.size()+"");
            activity.selectAllFlag = false;
            // The loop runs by teacherList size, so teacherCheckBoxes must hold at least that many
            // entries; an empty list changes only the flag and checkBox.
            for(int i = 0; i < activity.teacherList.size(); i++){
                activity.teacherCheckBoxes[i].setChecked(false);
            }
        } else {
            checkBox.setChecked(true);
            activity.selectAllFlag = true;
            AppLogger.logDebug("size true",activity.teacherList.size()+"");
            for(int i = 0; i < activity.teacherList.size(); i++){
                activity.teacherCheckBoxes[i].setChecked(true);
            }
        }
    }
}
