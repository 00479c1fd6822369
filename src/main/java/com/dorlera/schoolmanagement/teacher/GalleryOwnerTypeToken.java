/*
 * Gson type token whose subclassing captures Collection<Teacher_List> at runtime, so a JSON array
 * of teachers can be deserialized into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class GalleryOwnerTypeToken extends TypeToken<Collection<Teacher_List>> {
    final NewGalleryActivity.TeacherListTask owner;

    GalleryOwnerTypeToken(NewGalleryActivity.TeacherListTask owner) {
        super();
        this.owner = owner;
    }
}
