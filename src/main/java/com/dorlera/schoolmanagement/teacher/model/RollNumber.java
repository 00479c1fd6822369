/*
 * Pairs a roll number with a student id, both held as plain strings that stay null until their
 * setters run.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class RollNumber {
    private String RollNumber;
    private String StudentId;

    public String getRollNumber() {
        return RollNumber;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setRollNumber(String RollNumber) {
        this.RollNumber = RollNumber;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }
}
