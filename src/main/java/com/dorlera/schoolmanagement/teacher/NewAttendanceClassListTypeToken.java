/*
 * Gson type token for Collection<ClassDevision>, which lets a JSON array be parsed while keeping
 * its element type despite erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class NewAttendanceClassListTypeToken extends TypeToken<Collection<ClassDevision>> {
    final NewAttendanceActivity.LoadClassesTask owner;

    NewAttendanceClassListTypeToken(NewAttendanceActivity.LoadClassesTask owner) {
        this.owner = owner;
    }
}
