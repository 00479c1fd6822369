/*
 * Orders AttendanceRollNo entries ascending by integer roll number, so "2" precedes "10";
 * non-numeric text throws NumberFormatException.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.Comparator;

public class RollNumberSorting implements Comparator<AttendanceRollNo> {
    @Override
    public int compare(AttendanceRollNo stu1, AttendanceRollNo stu2) {
        return (Integer.parseInt(stu1.getRollNo()) - Integer.parseInt(stu2.getRollNo()));
    }
}
