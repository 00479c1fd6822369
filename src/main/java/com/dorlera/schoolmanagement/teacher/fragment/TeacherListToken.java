/*
 * Gson type token capturing Collection<Teacher_List>, which TeacherLoadTask uses to parse the
 * Result array. It keeps the creating task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class TeacherListToken extends com.google.gson.reflect.TypeToken<Collection<Teacher_List>> {
    final TeacherListFragment.TeacherLoadTask owner;

    TeacherListToken(TeacherListFragment.TeacherLoadTask owner1) {
        super();
        owner = owner1;
    }
}
