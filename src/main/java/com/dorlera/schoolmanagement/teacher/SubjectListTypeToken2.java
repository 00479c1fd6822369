/*
 * Subclassing Gson's TypeToken keeps the generic type Collection<SubjectM> at runtime, so Gson can
 * deserialize JSON into that collection type.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

class SubjectListTypeToken2 extends TypeToken<Collection<SubjectM>> {
    final NewOfflineAssignmentActivity.SubjectLoader owner;

    SubjectListTypeToken2(NewOfflineAssignmentActivity.SubjectLoader subjectLoader) {
        this.owner = subjectLoader;
    }
}
