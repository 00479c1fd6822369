/*
 * Opens AttendanceDetailActivity_ for a tapped row, passing the date, class name and section of
 * the Attendance at that position in the owner's attendances list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.AttendanceDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

class AttendanceItemClickListener implements AdapterView.OnItemClickListener
{
    final AttendanceActivity owner;
    
    AttendanceItemClickListener(final AttendanceActivity owner) {
        this.owner = owner;
    }
    
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        TeacherAppConfig.wasInBackground = false;
        // position indexes attendances directly, so the list must line up with the adapter's rows;
        // a position past its end throws IndexOutOfBoundsException.
        final Attendance attendance = this.owner.attendances.get(position);
        final Intent detailIntent = new Intent(this.owner, AttendanceDetailActivity_.class);
        detailIntent.putExtra("AttendanceDate", attendance.getAttendanceDate());
        detailIntent.putExtra("ClassName", attendance.getClassName());
        detailIntent.putExtra("Section", attendance.getSectionName());
        // Started from the owner activity itself, which serves as the Intent's context.
        this.owner.startActivity(detailIntent);
    }
}
