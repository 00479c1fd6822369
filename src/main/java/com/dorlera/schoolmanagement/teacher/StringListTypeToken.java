/*
 * Gson type token for Collection<String>, so getType() yields the generic type needed to
 * deserialise a JSON array of strings.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StringListTypeToken extends TypeToken<Collection<String>> {
    final SendGroupMessageActivity.LoadAuthPersonsTask owner;

    StringListTypeToken(SendGroupMessageActivity.LoadAuthPersonsTask owner) {
        super();
        this.owner = owner;
    }
}
