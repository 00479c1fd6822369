package com.dorlera.schoolmanagement.teacher;

import android.content.Context;

/**
 * Hands the activity's downloader to the fetch library.
 */
class StudentHwDetailsFetcher extends com.tonyodev.fetch2.b_2 {
    final StudentHwDetailsActivity activity;

    StudentHwDetailsFetcher(StudentHwDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public com.tonyodev.fetch2.f_2 a(String s) {
        return activity.downloader;
    }
}
