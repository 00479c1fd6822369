/*
 * Gson TypeToken subclass capturing the generic type Collection<Attendance>, which erasure would
 * otherwise lose; owner stores the LoadAttendanceTask that built it.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class AttendanceCollectionType
        extends TypeToken<Collection<Attendance>> {
    final AttendanceDetailActivity.LoadAttendanceTask owner;


    AttendanceCollectionType(AttendanceDetailActivity.LoadAttendanceTask task) {
        owner = task;
    }
}
