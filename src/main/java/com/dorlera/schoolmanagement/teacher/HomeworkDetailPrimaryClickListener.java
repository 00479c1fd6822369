/*
 * A click handler that closes the homework detail screen through closeScreen on the bound
 * activity, ignoring which view fired.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailPrimaryClickListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailPrimaryClickListener(HomeworkDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
