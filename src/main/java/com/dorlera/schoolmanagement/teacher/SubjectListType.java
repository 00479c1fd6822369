package com.dorlera.schoolmanagement.teacher;

import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

/**
 * Gson type token for Collection<SubjectM>, so subject lists deserialize with their element type
 * intact.
 */
class SubjectListType extends com.google.gson.reflect.TypeToken<Collection<SubjectM>> {

    final EditAssignmentActivity.LoadSubjectsTask holder;

    SubjectListType(EditAssignmentActivity.LoadSubjectsTask holder) {
        this.holder = holder;
    }
}
