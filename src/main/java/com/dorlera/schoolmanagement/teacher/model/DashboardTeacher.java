/*
 * Stores nine teacher fields as strings starting as "", exposing only the teacher name and service
 * type through getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class DashboardTeacher {
    private String EmployeeId="", ClassTeacher="", Gender="", TeacherName= "", TeacherPhoto="", ContactNumber="", Subject= "", JobType="", ServiceType="";

    public DashboardTeacher()    {
    }

    public String getServiceType() {
        return ServiceType;
    }

    public String getTeacherName() {
        return TeacherName;
    }
}
