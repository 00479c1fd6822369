/*
 * Per-student on-duty checkbox listener. It adds or removes that student's roll number in the
 * shared selection and keeps the supplied checkBox in step: checked when every student is
 * selected, unchecked as soon as one is deselected. It works with NewAttendanceSelectAllListener
 * through the hasSaved and dateChanged flags.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class NewAttendanceCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final NewAttendanceActivity activity;
    final int index;
    final CheckBox checkBox;

    NewAttendanceCheckListener2(NewAttendanceActivity activity, int index, CheckBox checkBox) {
        this.activity = activity;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // While hasSaved is true, any bulk change is ignored entirely, so the selection is not
        // modified per box.
        if(!activity.hasSaved)
        {
            if(isChecked){
                activity.onDutySelection.add(activity.students.get(index).getRollNumber());
                if(checkBox.isChecked()==false){
                    // For example, with 3 students and 2 already selected, checking the third
                    // makes the size 3 == 3 and checks the shared box.
                    if((activity.onDutySelection.size()==activity.students.size())){
                        // dateChanged is raised only around this setChecked, so a listener that
                        // returns early on it, as NewAttendanceSelectAllListener does, does not
                        // clear and rebuild the selection.
                        activity.dateChanged=true;
                        checkBox.setChecked(true);
                        activity.dateChanged=false;
                    }
                }
            }
            else{
                // This repeats the outer check and is always true at this point.
                if(!activity.hasSaved)
                {
                    activity.onDutySelection.remove(activity.students.get(index).getRollNumber());
                }

                if(checkBox.isChecked()==true){
                    activity.dateChanged=true;
                    checkBox.setChecked(false);
                    activity.dateChanged=false;
                }


            }
        }
    }
}
