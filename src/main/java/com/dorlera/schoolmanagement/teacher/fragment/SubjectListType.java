/*
 * Gson type token for an ArrayList of TeacherProfile.lstSubjects, so parsed subjects come back as
 * an ArrayList, not a generic collection.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;

import java.util.ArrayList;

class SubjectListType extends com.google.gson.reflect.TypeToken<ArrayList<TeacherProfile.lstSubjects>> {

    final EditTeacherProfileFragment owner;

    SubjectListType(EditTeacherProfileFragment owner) {
        this.owner = owner;
    }

}
