/*
 * Gson type token capturing Collection<Teacher_List>, so a JSON teacher list can be parsed into
 * that generic collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class SendTeacherMessageTeacherListToken extends TypeToken<Collection<Teacher_List>> {
    final SendTeacherMessageActivity.TeacherListTask host;

    SendTeacherMessageTeacherListToken(SendTeacherMessageActivity.TeacherListTask task) {
        this.host = task;
    }
}
