package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * The subclass keeps Collection<String> at runtime, so Gson can deserialize into it.
 */
class StringCollectionTypeToken2 extends TypeToken<Collection<String>> {
    final SendTeacherMessageActivity.SendTeacherMessageLoader owner;

    StringCollectionTypeToken2(SendTeacherMessageActivity.SendTeacherMessageLoader owner) {
        this.owner = owner;
    }
}
