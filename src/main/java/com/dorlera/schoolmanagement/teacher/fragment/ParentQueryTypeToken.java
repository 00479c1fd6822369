package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;

import java.util.Collection;

// Gson type token for a collection of parent queries.
class ParentQueryTypeToken extends TypeToken<Collection<ParentQuery>> {
    /**
     * Gson reads only the generic supertype Collection<ParentQuery>; owner just records the task.
     */
    final QueryFragment.ParentQueryTask owner;

    ParentQueryTypeToken(QueryFragment.ParentQueryTask task) {
        owner = task;
    }
}
