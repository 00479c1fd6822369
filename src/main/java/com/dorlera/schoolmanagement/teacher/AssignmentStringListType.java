/*
 * Gson type token for Collection<String>; subclassing keeps the element type available at runtime
 * despite erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import java.util.Collection;

class AssignmentStringListType extends com.google.gson.reflect.TypeToken<Collection<String>> {

    final NewAssignmentActivity.AssignmentListTask holder;

    AssignmentStringListType(NewAssignmentActivity.AssignmentListTask holder) {
        this.holder = holder;
    }
}
