/*
 * getType() on this TypeToken subclass yields the full Collection<AttendanceName> type, letting
 * Gson build a typed collection of attendance names from JSON.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.AttendanceName;

import java.util.Collection;

/**
 * Gson type token for a collection of attendance names.
 */
class AttendanceNameListTypeToken extends TypeToken<Collection<AttendanceName>> {
    /**
     * The helper that built this token, stored once; getType() ignores it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttendanceNameListTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
