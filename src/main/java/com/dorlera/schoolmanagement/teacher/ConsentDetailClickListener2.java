/*
 * Forwards a click on its view to the consent detail activity's onRefreshed; which view was
 * clicked does not matter.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ConsentDetailClickListener2 implements View.OnClickListener {
    private final ConsentDetailActivity_ activity;

    ConsentDetailClickListener2(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onRefreshed();
    }
}
