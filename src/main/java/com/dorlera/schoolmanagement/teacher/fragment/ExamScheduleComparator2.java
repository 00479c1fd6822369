/*
 * Orders exam schedules by class name with String.compareTo, a case-sensitive character order in
 * which "10A" sorts before "9A".
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamScheduleComparator2 implements Comparator<ExamSchedule> {
    ExamScheduleComparator2(ExamScheduleFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(ExamSchedule lhs, ExamSchedule rhs) {
        return lhs.getClassName().compareTo(rhs.getClassName());
    }

    final ExamScheduleFragment2 owner;
}
