/*
 * Gson TypeToken that captures Collection<Attendance.DeleteResult>, so getType() keeps the element
 * type that erasure would otherwise lose during parsing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class DeleteResultListType
extends TypeToken<Collection<Attendance.DeleteResult>>
{
    final AttendanceFragment.AttendanceRefreshTask owner;

    DeleteResultListType(AttendanceFragment.AttendanceRefreshTask object) {
        this.owner = object;
    }
}
