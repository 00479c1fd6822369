/*
 * Represents one school event on a calendar with a start date, an end date, a name, a type and two
 * audience fields. Each is a string starting as "" and set or read through plain accessors.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class EventCalendar {
     /**
      * Unlike CalendarEvent in this package, this class keeps a separate SchoolEndEventDate, so an
      * end date can be stored alongside the start. Nothing checks it against SchoolEventDate or
      * parses either value.
      */
     private String SchoolEventId="",SchoolEventDate="",SchoolEndEventDate="",SchoolEvent="",EventType="",ForStudent="",ForTeacher="";

    public EventCalendar(){
    }


    public String getSchoolEvent() {
        return SchoolEvent;
    }

    public String getSchoolEndEventDate() {
        return SchoolEndEventDate;
    }

    public String getSchoolEventId() {
        return SchoolEventId;
    }

    public String getSchoolEventDate(){
        return SchoolEventDate;
    }

    public String getEventType() {
        return EventType;
    }

    public String getForStudent() {
        return ForStudent;
    }

    public String getForTeacher() {
        return ForTeacher;
    }

    public void setSchoolEvent(String schoolEvent) {
        SchoolEvent = schoolEvent;
    }

    public void setSchoolEndEventDate(String schoolEndEventDate) {
        SchoolEndEventDate = schoolEndEventDate;
    }

    public void setSchoolEventId(String schoolEventId) {
        SchoolEventId = schoolEventId;
    }

    public void setSchoolEventDate(String schoolEventDate) {
        SchoolEventDate = schoolEventDate;
    }

    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public void setForStudent(String forStudent) {
        ForStudent = forStudent;
    }

    public void setForTeacher(String forTeacher) {
        ForTeacher = forTeacher;
    }
}
