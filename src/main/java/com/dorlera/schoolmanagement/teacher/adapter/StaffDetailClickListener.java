/*
 * Opens the staff detail screen for the teacher at a fixed list position, passing the teacher id
 * under the EmployeeId extra.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.StaffDetailActivity_;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

class StaffDetailClickListener implements View.OnClickListener{

    final int position;

    final TeacherAdapter adapter;

    StaffDetailClickListener(TeacherAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only sessions whose role flag is 1 open the screen; for any other role the tap does
        // nothing.
        if (adapter.session.getRoleFlag().equalsIgnoreCase("1")) {
            Teacher_List myTeachers =
                    this.adapter.teachers.get(this.position);
            Intent intent = new Intent(this.adapter.activity, StaffDetailActivity_.class);
            intent.putExtra("EmployeeId", myTeachers.getTeacherId());
            adapter.activity.startActivity(intent);
        }
    }
}
