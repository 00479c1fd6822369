/*
 * Orders exam schedules by exam order name with String.compareTo. The order is lexicographic and
 * case-sensitive, so "10" sorts before "2".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

/**
 * Inner comparator — sorts exams by exam order name.
 */
class ExamScheduleFirstComparator implements Comparator<ExamSchedule> {

    final ExamScheduleFragment2 fragment;

    ExamScheduleFirstComparator(ExamScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ExamSchedule lhs, ExamSchedule rhs) {
        // A null exam order name on either side throws NullPointerException.
        return lhs.getExamOrderName().compareTo(rhs.getExamOrderName());
    }
}
