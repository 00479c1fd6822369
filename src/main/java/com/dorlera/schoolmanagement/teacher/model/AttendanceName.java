/*
 * Holds a student's name and roll number as strings that start empty; only getters exist, so no
 * method here changes them.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class AttendanceName {
    private String Name = "";
    private String RollNo = "";

    public String getName() {
        return Name;
    }

    public String getRollNo() {
        return RollNo;
    }
}
