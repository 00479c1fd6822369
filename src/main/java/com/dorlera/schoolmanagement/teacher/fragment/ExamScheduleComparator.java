/*
 * Sorts ExamSchedule items by exam name with String.compareTo, which is case-sensitive: uppercase
 * letters come before lowercase, so "Unit" sorts ahead of "final".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamScheduleComparator implements Comparator<ExamSchedule> {
    final ExamScheduleFragment2 fragment;

    ExamScheduleComparator(ExamScheduleFragment2 examSchedulefragment) {
        fragment = examSchedulefragment;
    }

    @Override
    public int compare(ExamSchedule e1, ExamSchedule e2) {
        return e1.getExamName().compareTo(e2.getExamName());
    }
}
