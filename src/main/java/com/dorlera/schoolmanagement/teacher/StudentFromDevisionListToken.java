/*
 * Gson type token that captures Collection of StudentFromDevision as a generic type at run time;
 * it also stores the load-students task it is given.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.util.Collection;

class StudentFromDevisionListToken extends TypeToken<Collection<StudentFromDevision>>
{

    final SendStudentMessageActivity.LoadStudentsTask host;

    StudentFromDevisionListToken(SendStudentMessageActivity.LoadStudentsTask host) {
        this.host = host;
    }
}
