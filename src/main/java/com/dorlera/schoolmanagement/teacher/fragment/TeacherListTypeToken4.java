/*
 * Gives Gson the generic type Collection<Teacher_List> at runtime and holds the chat list sync
 * task that created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.Collection;

class TeacherListTypeToken4 extends TypeToken<Collection<Teacher_List>> {

    final ChatListFragment.TeacherSyncTask teacherSyncTask;

    TeacherListTypeToken4(ChatListFragment.TeacherSyncTask teacherSyncTask)
    {
        this.teacherSyncTask = teacherSyncTask;
    }
}
