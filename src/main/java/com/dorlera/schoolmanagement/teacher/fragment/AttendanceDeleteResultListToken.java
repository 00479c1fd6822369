/*
 * Captures Collection<Attendance.DeleteResult> for Gson. On this subclass, getType() yields the
 * full parameterized type, which a plain class literal loses to erasure.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

/**
 * Type token for Gson parsing of Collection<DeleteResult>.
 */
class AttendanceDeleteResultListToken extends TypeToken<Collection<Attendance.DeleteResult>> {

    final AttendanceActivity.DeltaSyncTask holder;

    AttendanceDeleteResultListToken(AttendanceActivity.DeltaSyncTask holder) {
        this.holder = holder;
    }
}
