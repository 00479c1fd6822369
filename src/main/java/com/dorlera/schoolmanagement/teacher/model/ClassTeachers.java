/*
 * Exposes a class-teacher string and a shift name, both null until assigned. ShiftName is public
 * and ClassTeachers is package-private.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ClassTeachers {
   String ClassTeachers;
    public String ShiftName;
    public ClassTeachers()
    {

    }
    public String getClassTeachers()
    {
        return ClassTeachers;
    }
    public String getShiftName()
    {
        return ShiftName;
    }
}
