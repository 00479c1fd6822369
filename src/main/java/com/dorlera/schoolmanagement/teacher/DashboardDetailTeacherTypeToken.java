/*
 * Gson type token that carries the generic type Collection<DashboardTeacher> at runtime, so JSON
 * can be parsed into a typed collection of dashboard teachers.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.DashboardTeacher;

import java.util.Collection;

class DashboardDetailTeacherTypeToken extends TypeToken<Collection<DashboardTeacher>> {
    final DashboardDetailActivity.DashboardDetailLoader owner;

    DashboardDetailTeacherTypeToken(DashboardDetailActivity.DashboardDetailLoader owner) {
        this.owner = owner;
    }
}
