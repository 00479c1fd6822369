/*
 * Subclassing TypeToken with a concrete type argument keeps Collection<TeacherQuery> available at
 * runtime so Gson can build that collection; owner only stores the forwarded-query task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;

import java.util.Collection;

// Gson type token for a collection of teacher queries.
class TeacherQueryTypeToken2 extends TypeToken<Collection<TeacherQuery>> {
    final QueryFragment.ForwardedTeacherQueryTask owner;

    TeacherQueryTypeToken2(QueryFragment.ForwardedTeacherQueryTask forwardedTeacherQueryTask) {
        owner = forwardedTeacherQueryTask;
    }
}
