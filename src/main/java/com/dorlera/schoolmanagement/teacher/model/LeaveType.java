/*
 * Holds a name and value pair as strings, both null until set.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class LeaveType {

    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
