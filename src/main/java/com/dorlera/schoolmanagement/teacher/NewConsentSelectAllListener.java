/*
 * Checked-change listener that applies a select-all toggle to every group check box of the consent
 * activity and to the given box.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;

class NewConsentSelectAllListener
    implements CompoundButton.OnCheckedChangeListener
{

    final NewConsentActivity activity;
    final CheckBox box;

    NewConsentSelectAllListener(NewConsentActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches do the same three things with opposite values: they set the given box, set
        // groupSelectAll and set each group box.
        if (!isChecked) {
            box.setChecked(false);
            AppLogger.logDebug("size false", (new StringBuilder()).append("").append(activity.groups.size()).toString());
            activity.groupSelectAll = false;
            // The loop is bounded by groups.size(), so groupBoxes must have at least that many
            // entries. With 3 groups, unchecking clears boxes 0, 1 and 2.
            for (int i = 0; i < activity.groups.size(); i++)
                activity.groupBoxes[i].setChecked(false);

        } else {
            box.setChecked(true);
            activity.groupSelectAll = true;
            AppLogger.logDebug("size true", (new StringBuilder()).append("").append(activity.groups.size()).toString());
            for (int j = 0; j < activity.groups.size(); j++)
                activity.groupBoxes[j].setChecked(true);

        }
    }
}
