/*
 * A download notification manager that answers every namespace with the activity's downloader
 * Fetch instance.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;

class StudentHwDetailsFetcher extends com.tonyodev.fetch2.DefaultFetchNotificationManager {
    final StudentHwDetailsActivity activity;

    StudentHwDetailsFetcher(StudentHwDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public com.tonyodev.fetch2.Fetch getFetchInstanceForNamespace(String s) {
        // The namespace argument is not read, so each namespace maps to the same instance.
        return activity.downloader;
    }
}
