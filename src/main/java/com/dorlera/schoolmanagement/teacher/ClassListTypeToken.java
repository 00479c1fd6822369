/*
 * Gson type token whose subclassing captures Collection<ClassDevision> at runtime, so a JSON array
 * of classes can be deserialized into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassListTypeToken extends TypeToken<Collection<ClassDevision>> {
    final NewHomeworkActivity.LoadClassesTask owner;

    ClassListTypeToken(NewHomeworkActivity.LoadClassesTask loadClassesTask) {
        super();
        this.owner = loadClassesTask;
    }
}
