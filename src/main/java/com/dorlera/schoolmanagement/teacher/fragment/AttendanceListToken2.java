/*
 * Captures Collection<Attendance> for Gson. Subclassing TypeToken lets getType() return the full
 * generic type, which a class literal would erase.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

/**
 * Type token for Gson parsing of Collection<Attendance>.
 */
class AttendanceListToken2 extends TypeToken<Collection<Attendance>> {

    final AttendanceActivity.DeltaSyncTask holder;

    AttendanceListToken2(AttendanceActivity.DeltaSyncTask holder) {
        this.holder = holder;
    }
}
