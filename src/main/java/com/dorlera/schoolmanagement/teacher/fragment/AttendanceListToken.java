/*
 * Gson TypeToken subclass that keeps Collection<Attendance> available at runtime, letting Gson
 * parse a JSON array into Attendance objects; owner holds the sync task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class AttendanceListToken extends TypeToken<Collection<Attendance>> {
    final AttendanceActivity.FullSyncTask owner;

    AttendanceListToken(AttendanceActivity.FullSyncTask task) {
        super();
        this.owner = task;
    }
}
