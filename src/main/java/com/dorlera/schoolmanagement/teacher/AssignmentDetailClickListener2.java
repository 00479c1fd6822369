/*
 * Handles clicks by calling toggleFavorite on the AssignmentDetailActivity_ passed to its
 * constructor; the clicked view itself is not examined.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AssignmentDetailClickListener2
        implements View.OnClickListener {

    final AssignmentDetailActivity_ activity;

    AssignmentDetailClickListener2(AssignmentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }

}
