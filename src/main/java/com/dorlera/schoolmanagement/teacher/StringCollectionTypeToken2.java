/*
 * Gson type token for Collection<String>, owned by the authorized-persons task, so JSON can be
 * parsed into a typed string collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StringCollectionTypeToken2 extends TypeToken<Collection<String>> {
    final SendTeacherMessageActivity.AuthorizedPersonsTask owner;

    StringCollectionTypeToken2(SendTeacherMessageActivity.AuthorizedPersonsTask owner) {
        this.owner = owner;
    }
}
