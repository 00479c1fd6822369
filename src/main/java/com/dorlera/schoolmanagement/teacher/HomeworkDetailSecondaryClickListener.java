/*
 * A click handler that calls toggleFavorite on the bound homework detail activity for every tap,
 * ignoring which view fired.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class HomeworkDetailSecondaryClickListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailSecondaryClickListener(HomeworkDetailActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
