package com.dorlera.schoolmanagement.teacher.common;

import com.telvaria.AuthVideoModel;

import java.util.Collection;

/**
 * Subclassing TypeToken keeps the element type so Gson can read a collection of lecture videos.
 */
class LectureVideoListType extends com.google.gson.reflect.TypeToken<Collection<AuthVideoModel.ELectureVideo>> {

    final TeacherDatabaseHelper context;

    LectureVideoListType(TeacherDatabaseHelper context) {
        this.context = context;
    }
}
