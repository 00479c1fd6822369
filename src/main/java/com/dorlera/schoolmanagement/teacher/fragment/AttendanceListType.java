/*
 * Gson type token for a collection of Attendance, tied to the AttendanceRefreshTask that parses
 * the attendance JSON.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class AttendanceListType extends com.google.gson.reflect.TypeToken<Collection<Attendance>> {

    final AttendanceFragment.AttendanceRefreshTask task;

    AttendanceListType(AttendanceFragment.AttendanceRefreshTask task) {
        this.task = task;
    }
}
