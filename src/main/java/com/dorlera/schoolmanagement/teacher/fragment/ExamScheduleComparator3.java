/*
 * Comparator that orders exam schedules by division name using String.compareTo, so the order is
 * case-sensitive and lexicographic. A null division name on either side throws
 * NullPointerException.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamScheduleComparator3 implements Comparator<ExamSchedule> {
    final ExamScheduleFragment2 owner;

    ExamScheduleComparator3(ExamScheduleFragment2 owner1) {
        owner = owner1;
    }


    @Override
    public int compare(ExamSchedule object1, ExamSchedule object2) {
        return object1.getDivisionName().compareTo(object2.getDivisionName());
    }
}
