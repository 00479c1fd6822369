/*
 * Gson TypeToken for a Collection of Teacher_List, used by TeacherListLoadTask to parse the
 * teacher list. Subclassing keeps the element type for getType.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class TeacherListTypeToken3 extends TypeToken<Collection<Teacher_List>> {

    /**
     * Only stored by the constructor; no code in this class reads it.
     */
    final TeacherInfoFragment.TeacherListLoadTask owner;

    TeacherListTypeToken3(com.dorlera.schoolmanagement.teacher.fragment.TeacherInfoFragment.TeacherListLoadTask teacherListLoadTask) {

        owner = teacherListLoadTask;

    }
}
