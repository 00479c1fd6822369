package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Request;

import java.util.List;

/**
 * Callback typed on a list of pairs, each pairing a Request with an Error.
 */
class StudentHwDetailsCallback implements com.tonyodev.fetch2core.Func<List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>>> {
    final StudentHwDetailsActivity activity;

    StudentHwDetailsCallback(StudentHwDetailsActivity activity) { this.activity = activity; }

    /**
     * The delivered list goes through no processing in this body.
     */
    @Override
    public void call(List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>> pairs) {
    }
}
