package com.dorlera.schoolmanagement.teacher.model;

/**
 * One row of the day list in the calendar: the entry type ("Homework", "Assignment", "Exam
 * Schedule", "Event" or "Food"), the id its detail screen opens, its subject and the text shown.
 */
public class CalenderList {
    private String Type = "", Id = "", Subject = "", Detail = "";

    public CalenderList(String type, String id, String subject, String detail) {
        Type = type;
        Id = id;
        Subject = subject;
        Detail = detail;
    }

    public String getType() {
        return Type;
    }

    public String getId() {
        return Id;
    }

    public String getDetail() {
        return Detail;
    }
}
