/*
 * Click handler on the homework detail screen that opens the homework editor via openEditHomework.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailTertiaryClickListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailTertiaryClickListener(HomeworkDetailActivity_ aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditHomework();
    }
}
