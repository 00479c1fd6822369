/*
 * Holds a student's id, name and roll number in public fields with getters; the boxed StudentId
 * can be null.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class StudentFromDevision {
    public Integer StudentId;
    public String StudentName;
    public String RollNumber;

    public String getRollNumber() {
        return RollNumber;
    }

    public Integer getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }
}
