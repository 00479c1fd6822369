/*
 * Gson TypeToken for Collection<Teacher>; subclassing keeps the generic argument so Gson can parse
 * a JSON array into teachers. It also holds its TeacherProfileSyncTask.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.util.Collection;

class TeacherListTypeToken2 extends TypeToken<Collection<Teacher>> {

    final NotificationFragment.TeacherProfileSyncTask owner;

    TeacherListTypeToken2(NotificationFragment.TeacherProfileSyncTask teacherProfileSyncTask1) {
        super();
        this.owner = teacherProfileSyncTask1;
    }
}
