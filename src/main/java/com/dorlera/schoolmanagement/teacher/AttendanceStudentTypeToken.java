/*
 * Subclassing Gson's TypeToken keeps the generic type Collection<StudentFromDevision> at runtime,
 * so Gson can deserialize JSON into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.util.Collection;

class AttendanceStudentTypeToken extends TypeToken<Collection<StudentFromDevision>> {
    final NewAttendanceActivity.LoadStudentsTask owner;

    AttendanceStudentTypeToken(NewAttendanceActivity.LoadStudentsTask loadStudentsTask) {
        this.owner = loadStudentsTask;
    }
}
