package com.dorlera.schoolmanagement.teacher.callback;

import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;

/**
 * Reports a tap on a homework student row, and whether every student is now selected.
 */
public interface HomeworkDetailsListener {
    void onStudentClicked(HwStudentDetails details);
    void onSelectAllChanged(boolean allSelected);
}
