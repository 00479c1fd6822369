/*
 * Orders ExamSchedule entries by class name with String.compareTo: the order is case-sensitive and
 * character by character, so "10" sorts before "9", and a null name throws NullPointerException.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamScheduleClassComparator implements Comparator<ExamSchedule> {
    final ExamScheduleFragment2 owner;

    ExamScheduleClassComparator(final ExamScheduleFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(ExamSchedule a, ExamSchedule b) {
        return a.getClassName().compareTo(b.getClassName());
    }
}
