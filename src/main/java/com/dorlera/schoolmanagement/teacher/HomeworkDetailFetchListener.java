/*
 * Fetch2 callback typed to a list of request and error pairs, tied to the homework detail activity
 * it keeps a reference to.
 */
package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Request;

import java.util.List;

class HomeworkDetailFetchListener implements com.tonyodev.fetch2core.Func<List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>>> {
    final HomeworkDetailActivity activity;

    HomeworkDetailFetchListener(HomeworkDetailActivity homeworkDetailActivity) {
        this.activity = homeworkDetailActivity;
    }

    @Override
    public void call(List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>> list) {
    }
}
