/*
 * Holds one homework entry as strings that start as "", exposing id, date, text and subject
 * through getter and setter pairs.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalendarHomework {
    /**
     * The class name, section name and AddedOn fields have no accessors in this class, so its
     * methods leave them at "".
     */
    private String HomeworkId="",HomeworkDate="",Homework="",HomeworkSubject="",HomeworkClassName="",HomeworkSectionName="",AddedOn="";
    public CalendarHomework(){}

    public String getHomework() {
        return Homework;
    }

    public String getHomeworkDate() {
        return HomeworkDate;
    }

    public String getHomeworkId() {
        return HomeworkId;
    }

    public String getHomeworkSubject() {
        return HomeworkSubject;
    }

    public void setHomework(String homework) {
        Homework = homework;
    }

    public void setHomeworkDate(String homeworkDate) {
        HomeworkDate = homeworkDate;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    public void setHomeworkSubject(String homeworkSubject) {
        HomeworkSubject = homeworkSubject;
    }
}
