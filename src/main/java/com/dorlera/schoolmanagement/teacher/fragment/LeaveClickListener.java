/*
 * Click listener that calls toggleFabMenu() on the teacher profile fragment it holds.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class LeaveClickListener implements View.OnClickListener { final TeacherProfileFragment fragment;

  LeaveClickListener(TeacherProfileFragment fragment) {this.fragment = fragment;
  }

  public void onClick(View view) {
    this.fragment.toggleFabMenu();
  }
}
