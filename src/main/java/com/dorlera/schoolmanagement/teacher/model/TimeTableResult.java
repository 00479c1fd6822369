/*
 * One timetable slot with public fields. The constructor stores its arguments in order into Day,
 * Number, TimeSlot, Subject, Teacher, Class and Division, so the third argument becomes TimeSlot.
 * Day, Number and TimeSlot have no getters and are read directly.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class TimeTableResult {
    public String Day="";
    public String Number="";
    public String TimeSlot="";
    public String Subject="";
    public String Teacher="";
    public String Class="";
    public String Division="";

    public TimeTableResult(String day, String number,String time,String subject,String teacher,String className,String devision){
        this.Day=day;
        this.Number=number;
        this.TimeSlot=time;
        this.Subject=subject;
        this.Teacher=teacher;
        this.Class=className;
        this.Division=devision;
    }

    public String getDivision() {
        return Division;
    }

    public String getSubject() {
        return Subject;
    }

    public String getTeacher() {
        return Teacher;
    }

    public String getClassName() {
        return Class;
    }
}
