package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

/**
 * Forwards clicks to showNextMonth() and keeps the fragment referenced.
 */
class RetryClickListener3 implements android.view.View.OnClickListener {
    final CalendarFragment3 owner;
    RetryClickListener3(CalendarFragment3 ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void onClick(View v) {
        owner.showNextMonth();
    }
}
