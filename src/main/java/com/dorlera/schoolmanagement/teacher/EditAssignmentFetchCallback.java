/*
 * A Fetch callback over a list of request and error pairs that takes no action, since call has an
 * empty body.
 */
package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;

import java.util.List;

import kotlin.Pair;

class EditAssignmentFetchCallback implements Func<List<Pair<Request, Error>>> {
    final EditAssignmentActivity activity;

    EditAssignmentFetchCallback(EditAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<Pair<Request, Error>> requests) {
    }
}
