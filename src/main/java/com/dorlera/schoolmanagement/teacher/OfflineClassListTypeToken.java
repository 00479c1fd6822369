/*
 * Gson type token for Collection<ClassDevision>, so a JSON array can be parsed into that
 * collection with its element type kept.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class OfflineClassListTypeToken extends TypeToken<Collection<ClassDevision>> {
    final NewOfflineAssignmentActivity.ClassDivisionLoader owner;

    OfflineClassListTypeToken(NewOfflineAssignmentActivity.ClassDivisionLoader owner) {
        this.owner = owner;
    }
}
