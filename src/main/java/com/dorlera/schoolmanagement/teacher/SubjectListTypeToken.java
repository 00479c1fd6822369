/*
 * Gson type token for a collection of SubjectM objects, which also keeps a reference to the
 * NewOfflineHomeworkActivity.SubjectFetchTask that creates it.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization
class SubjectListTypeToken extends TypeToken<Collection<SubjectM>> {
    final NewOfflineHomeworkActivity.SubjectFetchTask listener;

    SubjectListTypeToken(NewOfflineHomeworkActivity.SubjectFetchTask subjectFetchTask) {
        this.listener = subjectFetchTask;
    }
}
