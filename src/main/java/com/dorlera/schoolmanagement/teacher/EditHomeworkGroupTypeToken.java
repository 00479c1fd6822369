/*
 * Gson type token for Collection<String>; the subclass keeps the generic type so a JSON array can
 * be parsed into strings.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class EditHomeworkGroupTypeToken extends TypeToken<Collection<String>> {
    final EditHomeworkActivity.AuthorizedPersonsTask owner;

    EditHomeworkGroupTypeToken(EditHomeworkActivity.AuthorizedPersonsTask owner) {
        this.owner = owner;
    }
}
