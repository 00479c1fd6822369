/*
 * Gson type token for Collection<ClassDevision>; subclassing keeps the generic type past erasure
 * so a JSON array can be read as that collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDevisionListTypeToken2 extends TypeToken<Collection<ClassDevision>> {
    final TimeTableActivity.LoadTimeTableTask owner;

    ClassDevisionListTypeToken2(TimeTableActivity.LoadTimeTableTask owner) {
        this.owner = owner;
    }
}
