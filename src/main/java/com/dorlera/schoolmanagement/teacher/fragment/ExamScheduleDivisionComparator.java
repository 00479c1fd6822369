/*
 * Orders ExamSchedule entries by division name with String.compareTo: the order is case-sensitive
 * and lexicographic, so "B" sorts before "a", and a null division name throws
 * NullPointerException.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamScheduleDivisionComparator implements Comparator<ExamSchedule> {
    final ExamScheduleFragment2 owner;

    ExamScheduleDivisionComparator(final ExamScheduleFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(ExamSchedule a, ExamSchedule b) {
        return a.getDivisionName().compareTo(b.getDivisionName());
    }
}
