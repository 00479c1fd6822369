/*
 * Records one checkbox's state in the activity's studentChecked map, keyed by the index fixed when
 * the listener is built.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class NewConsentCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final NewConsentActivity activity;
    final int index;

    NewConsentCheckedListener2(NewConsentActivity activity, int iIdx) {
        this.activity = activity;
        index = iIdx;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change overwrites that index's entry, so the map holds only the latest checked
        // state.
        activity.studentChecked.put(index, isChecked);
    }
}
