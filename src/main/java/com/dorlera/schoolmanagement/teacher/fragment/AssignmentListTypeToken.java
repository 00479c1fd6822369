/*
 * Gson type token that captures the generic type Collection of Assignment through subclassing and
 * keeps its AssignmentSyncTask owner.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Assignment;

import java.util.Collection;

class AssignmentListTypeToken extends TypeToken<Collection<Assignment>> {
    final AssignmentFragment.AssignmentSyncTask owner;
    AssignmentListTypeToken(AssignmentFragment.AssignmentSyncTask ownerArg) {
        owner = ownerArg;
    }
}
