/*
 * Holds eight private string fields describing an administrator, each starting empty, with no
 * methods to read or write them.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Admin {
    private String AdminId = "";
    private String EmployeeId = "";
    private String Name = "";
    private String EmailId = "";
    private String ContactNumber = "";
    private String Designation = "";
    private String Photo = "";
    private String SortNumber = "";
}
