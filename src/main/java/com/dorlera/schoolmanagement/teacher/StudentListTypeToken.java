/*
 * Gson TypeToken subclass capturing Collection<StudentFromDevision>, so Gson can read a JSON array
 * into those model objects; owner holds the creating task.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.util.Collection;

class StudentListTypeToken extends TypeToken<Collection<StudentFromDevision>> {
    final NewConsentActivity.StudentListTask owner;

    StudentListTypeToken(NewConsentActivity.StudentListTask owner) {
        this.owner = owner;
    }
}
