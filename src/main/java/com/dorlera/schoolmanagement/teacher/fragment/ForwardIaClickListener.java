/*
 * Click handler that moves the CalendarFragment it holds forward by one month, calling
 * showNextMonth on every click.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ForwardIaClickListener implements View.OnClickListener {
    final CalendarFragment owner;

    ForwardIaClickListener(CalendarFragment calendarFragment) {
        this.owner = calendarFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showNextMonth();
    }
}
