/*
 * Pairs a roll number and status with a name, all set through the three-argument constructor;
 * there are getters but no setters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class AttendanceRollNo {
    public String getName() {
        return Name;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getStatus() {
        return Status;
    }

    private String Name = "";
    private String RollNo;
    private String Status;

    /**
     * Leaves RollNo and Status null while Name stays the empty string.
     */
    public AttendanceRollNo() {
    }

    /**
     * Arguments come as roll number, status, name, which differs from the field order, and swapped
     * string arguments compile without complaint.
     */
    public AttendanceRollNo(String rollNo, String status,String name) {
        this.RollNo = rollNo;
        this.Status = status;
        this.Name=name;
    }
}
