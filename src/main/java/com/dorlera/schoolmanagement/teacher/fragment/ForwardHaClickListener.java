/*
 * Click handler that moves the CalendarFragment it holds back by one month, calling
 * showPreviousMonth on every click.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ForwardHaClickListener implements View.OnClickListener {
    final CalendarFragment owner;

    ForwardHaClickListener(CalendarFragment calendarFragment) {
        this.owner = calendarFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showPreviousMonth();
    }
}
