/*
 * Subclassing TypeToken keeps Collection<AttendanceName> readable through getType(), so Gson can
 * deserialize a JSON array into attendance names despite erasure.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.AttendanceName;

import java.util.Collection;

/**
 * Gson type token for a collection of attendance names.
 */
class AttendanceNameCollectionTypeToken extends TypeToken<Collection<AttendanceName>> {
    /**
     * The creating helper, assigned once; the reported collection type does not depend on it.
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttendanceNameCollectionTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
