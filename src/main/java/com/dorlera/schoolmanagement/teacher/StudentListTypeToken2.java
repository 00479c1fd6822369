/*
 * Gson type token for Collection<StudentFromDevision>, so a JSON array can be parsed with its
 * element type kept.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.util.Collection;

class StudentListTypeToken2 extends TypeToken<Collection<StudentFromDevision>> {
    final EditAttendanceActivity.LoadStudentsTask owner;

    StudentListTypeToken2(EditAttendanceActivity.LoadStudentsTask owner) {
        this.owner = owner;
    }
}
