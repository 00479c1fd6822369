/*
 * Subclassing Gson's TypeToken keeps the generic type at runtime, so JSON can be read into a
 * Collection of StudentFromDevision.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.util.Collection;

class NewGalleryStudentListTypeToken extends com.google.gson.reflect.TypeToken<Collection<StudentFromDevision>>{
    final NewGalleryActivity.StudentListTask owner;

    NewGalleryStudentListTypeToken(NewGalleryActivity.StudentListTask owner) {
        this.owner = owner;
    }
}
