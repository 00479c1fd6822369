package com.dorlera.schoolmanagement.teacher.common;

import com.telvaria.AuthVideoModel;

import java.util.Collection;

/**
 * Subclassing TypeToken keeps the element type so Gson can read a collection of lecture notes.
 */
class LectureNotesListType extends com.google.gson.reflect.TypeToken<Collection<AuthVideoModel.ELectureNotes>> {

    final TeacherDatabaseHelper context;

    LectureNotesListType(TeacherDatabaseHelper context) {
        this.context = context;
    }
}
