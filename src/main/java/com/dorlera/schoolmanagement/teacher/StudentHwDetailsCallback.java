package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Request;

import java.util.List;

/**
 * Callback typed on a list of pairs, each pairing a Request with an e_2.
 */
class StudentHwDetailsCallback implements com.tonyodev.fetch2core.l<List<kotlin.Pair<Request, com.tonyodev.fetch2.e_2>>> {
    final StudentHwDetailsActivity activity;

    StudentHwDetailsCallback(StudentHwDetailsActivity activity) { this.activity = activity; }

    /**
     * The delivered list goes through no processing in this body.
     */
    @Override
    public void a(List<kotlin.Pair<Request, com.tonyodev.fetch2.e_2>> pairs) {
    }
}
