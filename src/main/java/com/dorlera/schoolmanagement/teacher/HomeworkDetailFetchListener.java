package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Request;

import java.util.List;

class HomeworkDetailFetchListener implements com.tonyodev.fetch2core.l<List<kotlin.Pair<Request, com.tonyodev.fetch2.e_2>>> {
    final HomeworkDetailActivity activity;

    HomeworkDetailFetchListener(HomeworkDetailActivity homeworkDetailActivity) {
        this.activity = homeworkDetailActivity;
    }

    /**
     * The received list is ignored. The callback has no effect on the activity.
     */
    @Override
    public void a(List<kotlin.Pair<Request, com.tonyodev.fetch2.e_2>> list) {
    }
}
