/*
 * Gson type token for a collection of MyBox, kept with the MyBoxSyncTask that reads the box JSON.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.MyBox;

import java.util.Collection;

class MyBoxListType extends com.google.gson.reflect.TypeToken<Collection<MyBox>> {

    final MyBoxFragment.MyBoxSyncTask task;

    MyBoxListType(MyBoxFragment.MyBoxSyncTask task) {
        this.task = task;
    }
}
