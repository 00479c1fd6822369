/*
 * Forwards each checked-state change of a compound button to AdmissionFormFragment.onMaleChecked,
 * ignoring both the button and the new isChecked value.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.widget.CompoundButton;

class CheckedChangeListener
implements CompoundButton.OnCheckedChangeListener
{

    final AdmissionFormFragment owner;

    CheckedChangeListener(AdmissionFormFragment object) {
        this.owner = object;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.onMaleChecked();
    }
}
