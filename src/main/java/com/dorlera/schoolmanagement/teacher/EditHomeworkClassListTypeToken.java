/*
 * Subclassing Gson's TypeToken keeps the generic type at runtime, so a JSON array can be read into
 * a Collection of ClassDevision.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class EditHomeworkClassListTypeToken extends com.google.gson.reflect.TypeToken<Collection<ClassDevision>>{
    final EditHomeworkActivity.ClassesLoadTask owner;

    EditHomeworkClassListTypeToken(EditHomeworkActivity.ClassesLoadTask owner) {
        this.owner = owner;
    }
}
