/*
 * Comparator for exam schedules; the owner fragment it holds plays no part in comparing.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

// Sorts exam schedules by exam order name, descending.
class ExamScheduleComparator4 implements Comparator<ExamSchedule> {
    final ExamScheduleFragment2 owner;

    ExamScheduleComparator4(ExamScheduleFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public int compare(ExamSchedule examSchedule, ExamSchedule examSchedule1) {
        // The arguments are swapped, and the comparison is by string: "9" sorts before "10",
        // because "10" is lower when compared as text.
        return examSchedule1.getExamOrderName().compareTo(examSchedule.getExamOrderName());
    }
}
