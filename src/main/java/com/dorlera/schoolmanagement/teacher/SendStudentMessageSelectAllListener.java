/*
 * Select-all listener for SendStudentMessageActivity that copies its checked state onto the given
 * box, the activity's pending flag and every student check box, logging the student count each
 * time.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class SendStudentMessageSelectAllListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CheckBox box;
    final SendStudentMessageActivity activity;

    SendStudentMessageSelectAllListener(SendStudentMessageActivity activity, CheckBox box)
    {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Both branches do the same steps with the opposite value: false clears the box, pending
        // and every student box, true sets them all.
        if (!isChecked) {
            box.setChecked(false);

            AppLogger.logDebug("size false",activity.students.size()+"");
            activity.pending = false;

            // Loops run over students.size(), so studentCheckBoxes needs at least that many
            // entries; with no students only the box and pending change.
            for(int i=0;i<activity.students.size();i++)
            {
                activity.studentCheckBoxes[i].setChecked(false);
            }
            return;
        }
        else
        {

            box.setChecked(true);
            activity.pending = true;
            AppLogger.logDebug("size true",activity.students.size()+"");
            for(int i=0;i<activity.students.size();i++)
            {
                activity.studentCheckBoxes[i].setChecked(true);
            }

        }
    }
}
