/*
 * Gson TypeToken that captures ArrayList<TeacherProfile.lstStages>, so getType() keeps the element
 * type that erasure would otherwise drop.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;

import java.util.ArrayList;

class StagesListType
extends TypeToken<ArrayList<TeacherProfile.lstStages>>
{
    final EditTeacherProfileFragment owner;

    StagesListType(EditTeacherProfileFragment object) {
        this.owner = object;
    }
}
