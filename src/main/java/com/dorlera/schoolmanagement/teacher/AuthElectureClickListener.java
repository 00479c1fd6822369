/*
 * Forwards a click on its view to the detail activity's approveElecture method; the listener holds
 * only that activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AuthElectureClickListener implements View.OnClickListener {

    final AuthElectureDetailActivity_ activity;

    AuthElectureClickListener(AuthElectureDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.approveElecture();
    }
}
