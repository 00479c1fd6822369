package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.l;

import java.util.List;

import kotlin.Pair;

/**
 * The shown override ignores the list of request/error pairs it receives.
 */
class EditAssignmentFetchCallback implements l<List<Pair<Request, Error>>> {
    final EditAssignmentActivity activity;

    EditAssignmentFetchCallback(EditAssignmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<Pair<Request, Error>> requests) {
    }
}
