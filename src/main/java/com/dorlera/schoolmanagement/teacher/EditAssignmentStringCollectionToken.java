/*
 * Subclassing TypeToken captures the generic type Collection<String>, so Gson can deserialize JSON
 * into a string collection despite erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import java.util.Collection;

class EditAssignmentStringCollectionToken extends com.google.gson.reflect.TypeToken<Collection<String>> {
    final EditAssignmentActivity.LoadListTask owner;

    EditAssignmentStringCollectionToken(EditAssignmentActivity.LoadListTask owner) {
        this.owner = owner;
    }
}
