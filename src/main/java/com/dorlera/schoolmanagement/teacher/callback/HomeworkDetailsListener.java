package com.dorlera.schoolmanagement.teacher.callback;

import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;

/**
 * Delivers homework student details; the loading flag lets callers show or hide progress.
 */
public interface HomeworkDetailsListener {
    void onDetailsReceived(HwStudentDetails details);
    void onLoadingStateChanged(boolean loading);
}
