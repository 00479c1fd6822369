/*
 * Gson type token for Collection<ClassDevision>; its getType() lets a JSON array deserialize into
 * ClassDevision objects. The task is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

/**
 * Subclassing TypeToken keeps the generic argument at runtime, which a plain class literal cannot
 * do.
 */
class ClassDevisionListToken extends TypeToken<Collection<ClassDevision>> {

    final NewAssignmentActivity.ClassLoadTask task;

    ClassDevisionListToken(NewAssignmentActivity.ClassLoadTask task) {
        this.task = task;
    }
}
