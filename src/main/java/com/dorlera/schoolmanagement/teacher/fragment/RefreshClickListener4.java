package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards clicks to showPreviousMonth() on the owning fragment and keeps no state.
 */
class RefreshClickListener4 implements android.view.View.OnClickListener {
    final CalendarFragment3 owner;
    RefreshClickListener4(CalendarFragment3 ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onClick(View v) {
        owner.showPreviousMonth();
    }
}
