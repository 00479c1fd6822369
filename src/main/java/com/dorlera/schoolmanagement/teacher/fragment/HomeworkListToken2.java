/*
 * Subclassing lets Gson read the full Collection<Homework> type through getType(), which a class
 * literal would erase. The holder is the refresh task passed in.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Homework;

import java.util.Collection;

/** TypeToken<Collection<Homework>> for Gson deserialisation of the homework list. */
class HomeworkListToken2 extends TypeToken<Collection<Homework>> {

    final HomeworkFragment.RefreshHomeworkTask holder;

    HomeworkListToken2(HomeworkFragment.RefreshHomeworkTask holder) {
        this.holder = holder;
    }
}
