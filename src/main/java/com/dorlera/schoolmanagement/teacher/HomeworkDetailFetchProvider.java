/*
 * Fetch2 notification manager that resolves every namespace to the activity's single fetch
 * instance, so the manager always works with that one downloader.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;

class HomeworkDetailFetchProvider extends com.tonyodev.fetch2.DefaultFetchNotificationManager {
    final HomeworkDetailActivity activity;

    HomeworkDetailFetchProvider(HomeworkDetailActivity homeworkDetailActivity, Context context) {
        super(context);
        this.activity = homeworkDetailActivity;
    }

    @Override
    public com.tonyodev.fetch2.Fetch getFetchInstanceForNamespace(String namespace) {
        return this.activity.fetch;
    }
}
