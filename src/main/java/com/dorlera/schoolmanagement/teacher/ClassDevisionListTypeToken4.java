/*
 * Gson type token that captures Collection<ClassDevision>, so a JSON class list can be
 * deserialized with its element type kept despite generic erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDevisionListTypeToken4 extends com.google.gson.reflect.TypeToken<Collection<ClassDevision>> {
    final EditAssignmentActivity.LoadClassesTask host;

    ClassDevisionListTypeToken4(EditAssignmentActivity.LoadClassesTask aHost) {
        host = aHost;
    }
}
