package com.dorlera.schoolmanagement.teacher;

import com.tonyodev.fetch2.Request;

import java.util.List;

/**
 * Callback of the attachment downloads enqueued by the edit screen. The progress and the end of
 * each download are handled by EditHomeworkDownloadListener, so the enqueued list is not used.
 */
class HomeworkFetchListener implements com.tonyodev.fetch2core.Func<List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>>> {
    final EditHomeworkActivity activity;

    HomeworkFetchListener(EditHomeworkActivity editHomeworkActivity) {
        this.activity = editHomeworkActivity;
    }

    @Override
    public void call(List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>> list) {
    }
}
