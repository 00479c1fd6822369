/*
 * Gson type token that carries the generic type Collection<Student> at runtime, so a JSON array
 * can be parsed into a typed student collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Student;

import java.util.Collection;

class DashboardDetailStudentsTypeToken extends TypeToken<Collection<Student>> {
    final DashboardDetailActivity.DashboardDetailLoader owner;

    DashboardDetailStudentsTypeToken(DashboardDetailActivity.DashboardDetailLoader owner) {
        this.owner = owner;
    }
}
