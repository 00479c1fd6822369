/*
 * Keeps the generic type at runtime so Gson can read a JSON array into a Collection of String.
 */
package com.dorlera.schoolmanagement.teacher;

import java.util.Collection;

class NewHomeworkStringListTypeToken extends com.google.gson.reflect.TypeToken<Collection<String>>{
    final NewHomeworkActivity.LoadAuthPersonsTask owner;

    NewHomeworkStringListTypeToken(NewHomeworkActivity.LoadAuthPersonsTask owner) {
        this.owner = owner;
    }
}
