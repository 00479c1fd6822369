/*
 * Fetch callback over a list of request and error pairs; call ignores the list, so delivering it
 * changes nothing in the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import kotlin.Pair;

class HwStudentListCallback implements Func<List<Pair<Request, Error>>> {

    final HwStudentListActivity activity;

    HwStudentListCallback(HwStudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<Pair<Request, Error>> list) {

    }
}
