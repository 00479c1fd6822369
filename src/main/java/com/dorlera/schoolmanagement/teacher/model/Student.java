/*
 * Holds a student's identity, class teacher and two parent contacts as strings defaulting to
 * empty; only roll number and name are exposed, through read-only getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Student {
    private String GrNo = "";
    private String RollNumber = "";
    private String Gender = "";
    private String StudentName = "";
    private String StudentPhoto = "";
    private String ClassTeacher = "";
    private String ClassTeacherContactNumber = "";
    private String ParentName1 = "";
    private String ParentContactNumber1 = "";
    private String ParentName2 = "";
    private String ParentContactNumber2 = "";

    public String getRollNumber() {
        return RollNumber;
    }

    public String getStudentName() {
        return StudentName;
    }
}
