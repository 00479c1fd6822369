/*
 * Click listener that closes an assignment detail screen by calling closeScreen on the
 * AssignmentDetailActivity_ passed to its constructor.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class AssignmentDetailClickListener implements View.OnClickListener {
  final AssignmentDetailActivity_ activity;

  AssignmentDetailClickListener(AssignmentDetailActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.closeScreen();
  }
}
