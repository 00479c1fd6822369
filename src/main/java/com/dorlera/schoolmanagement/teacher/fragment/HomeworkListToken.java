/*
 * Gson type token capturing Collection<Homework> for deserializing a JSON homework array. It holds
 * the fetch task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Homework;

import java.util.Collection;

class HomeworkListToken extends com.google.gson.reflect.TypeToken<Collection<Homework>> {
    final HomeworkFragment.FetchHomeworkTask owner;

    HomeworkListToken(HomeworkFragment.FetchHomeworkTask owner1) {
        super();
        owner = owner1;
    }
}
