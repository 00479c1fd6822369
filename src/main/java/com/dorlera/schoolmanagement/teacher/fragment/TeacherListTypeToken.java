/*
 * Gson type token for Collection<Teacher>; subclassing captures the generic type, and each
 * instance keeps the TeacherSyncTask that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.util.Collection;

/**
 * Type token for a collection of teachers.
 */
class TeacherListTypeToken extends TypeToken<Collection<Teacher>> {

    final NotificationFragment.TeacherSyncTask owner;

    TeacherListTypeToken(NotificationFragment.TeacherSyncTask owner) {
        this.owner = owner;
    }

}
