/*
 * With the type argument fixed in the subclass, getType() reports Collection<AttendanceName>,
 * which Gson uses to map each JSON array element to an AttendanceName.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.AttendanceName;

import java.util.Collection;

/**
 * Gson type token for a collection of attendance names.
 */
class AttendanceNameEntryTypeToken extends TypeToken<Collection<AttendanceName>> {
    /**
     * The helper passed in at construction, final and not used by getType().
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttendanceNameEntryTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
