/*
 * Gives Gson the generic type Collection<Attendance.DeleteResult> at runtime and holds the
 * attendance load task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class DeleteResultTypeToken extends TypeToken<Collection<Attendance.DeleteResult>> {

    final AttendanceFragment.AttendanceLoadTask attendanceLoadTask;

    DeleteResultTypeToken(AttendanceFragment.AttendanceLoadTask attendanceLoadTask)
    {
        this.attendanceLoadTask = attendanceLoadTask;
    }
}
