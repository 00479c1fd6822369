/*
 * Read-only name and boxed show flag, null until assigned.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Menu {
    String  Name;
    Boolean Show;


    public String getName() {
        return Name;
    }

    public Boolean getShow() {
        return Show;
    }
}
