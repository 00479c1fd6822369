/*
 * Gson type token for Collection<Teacher_List>. Subclassing TypeToken keeps the generic argument
 * available at runtime despite erasure, so getType() can be passed to fromJson.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class TeacherListTypeToken extends TypeToken<Collection<Teacher_List>> {

    final NewConsentActivity.TeacherListTask TeacherListTask;

    TeacherListTypeToken(NewConsentActivity.TeacherListTask TeacherListTask) {
        this.TeacherListTask = TeacherListTask;
    }
}
