/*
 * Orders ExamSchedule entries by exam date, latest first.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.util.Comparator;

class ExamDateDescComparator implements Comparator<ExamSchedule>
{
    final ExamScheduleFragment2 owner;
    
    ExamDateDescComparator(final ExamScheduleFragment2 owner) {
        this.owner = owner;
    }
    
    public int compare(final ExamSchedule lhs, final ExamSchedule rhs) {
        // Operands are swapped: if A's date precedes B's, compare(A, B) is positive, so B sorts
        // before A.
        return rhs.getExamDate().compareTo(lhs.getExamDate());
    }
}
