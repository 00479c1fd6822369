/*
 * Subclassing TypeToken keeps Collection<String> in the generic signature so Gson can read its
 * type; owner is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import java.util.Collection;

class ConsentCollectionTypeToken
        extends com.google.gson.reflect.TypeToken<Collection<String>> {
    final NewConsentActivity.AuthPersonListTask owner;

    ConsentCollectionTypeToken(NewConsentActivity.AuthPersonListTask owner) {
        this.owner = owner;
    }
}
