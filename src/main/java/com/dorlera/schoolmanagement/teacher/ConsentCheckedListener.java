/*
 * Records a checkbox change in the consent activity's groupChecked map under the row position
 * fixed at construction, so each row's listener writes only its own entry and a later change
 * overwrites it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class ConsentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewConsentActivity activity;
    final int position;

    ConsentCheckedListener(NewConsentActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.groupChecked.put(position, isChecked);
    }
}
