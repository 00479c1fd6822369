/*
 * Subclassing Gson's TypeToken keeps the generic type at runtime, so a JSON array can be read into
 * a Collection of SubjectM.
 */
package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

class EditHomeworkSubjectListTypeToken extends com.google.gson.reflect.TypeToken<Collection<SubjectM>>{
    final EditHomeworkActivity.SubjectsLoadTask owner;

    EditHomeworkSubjectListTypeToken(EditHomeworkActivity.SubjectsLoadTask owner) {
        this.owner = owner;
    }
}
