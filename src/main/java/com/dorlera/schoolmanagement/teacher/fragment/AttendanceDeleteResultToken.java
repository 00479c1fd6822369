/*
 * Gson TypeToken subclass that keeps the generic type Collection<Attendance.DeleteResult> at
 * runtime, so Gson can read a JSON array of delete results; owner holds the sync task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.util.Collection;

class AttendanceDeleteResultToken extends TypeToken<Collection<Attendance.DeleteResult>> {
    final AttendanceActivity.FullSyncTask owner;

    AttendanceDeleteResultToken(AttendanceActivity.FullSyncTask task) {
        super();
        this.owner = task;
    }
}
