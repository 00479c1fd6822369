/*
 * Orders exam schedules by exam name with String.compareTo, comparing UTF-16 code units, so
 * "Zoology" sorts before "art".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

/**
 * Inner comparator — sorts exams by display name.
 */
class ExamScheduleSecondComparator implements Comparator<ExamSchedule> {

    final ExamScheduleFragment2 fragment;

    ExamScheduleSecondComparator(ExamScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(ExamSchedule lhs, ExamSchedule rhs) {
        // A null exam name on either side throws NullPointerException.
        return lhs.getExamName().compareTo(rhs.getExamName());
    }
}
