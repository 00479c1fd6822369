/*
 * Gson type token subclass that captures the generic type Collection<String>, letting Gson
 * deserialize a JSON array into a string collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class StringCollectionTypeToken extends TypeToken<Collection<String>> {
    final NewOfflineHomeworkActivity.HomeworkListFetchTask holder;

    StringCollectionTypeToken(NewOfflineHomeworkActivity.HomeworkListFetchTask holder) {
        this.holder = holder;
    }
}
