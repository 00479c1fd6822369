/*
 * Gson type token for a Collection of StudentTeacherResponse, which lets Gson deserialize a JSON
 * array into that generic type; the task reference is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.StudentTeacherResponse;

import java.util.Collection;

class StudentTeacherListToken extends TypeToken<Collection<StudentTeacherResponse>> {

    final StudentHwDetailsActivity.LoadDetailsTask outer;

    StudentTeacherListToken(StudentHwDetailsActivity.LoadDetailsTask _ref) {
        super();
        this.outer = _ref;
    }
}
