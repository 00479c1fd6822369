/*
 * Gives Gson the generic type Collection<Attendance>, which the subclass keeps at runtime, and
 * holds the attendance load task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class AttendanceTypeToken extends TypeToken<Collection<Attendance>> {

    final AttendanceFragment.AttendanceLoadTask attendanceLoadTask;

    AttendanceTypeToken(AttendanceFragment.AttendanceLoadTask attendanceLoadTask)
    {
        this.attendanceLoadTask = attendanceLoadTask;
    }
}
