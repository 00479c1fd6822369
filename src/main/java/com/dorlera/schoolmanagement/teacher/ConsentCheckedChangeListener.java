/*
 * Records each checkbox's checked state in the activity's teacherChecked, keyed by the index fixed
 * when the listener is built.
 */
package com.dorlera.schoolmanagement.teacher;

import android.widget.CompoundButton;

class ConsentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NewConsentActivity activity;
    final int index;

    ConsentCheckedChangeListener(NewConsentActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each listener writes only its own index, so the entry always holds that box's latest
        // state.
        activity.teacherChecked.put(index, b);
    }
}
