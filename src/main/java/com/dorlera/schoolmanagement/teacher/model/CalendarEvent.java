/*
 * Carries one school event as six string fields, all starting as "". They are read and written
 * through plain getter and setter pairs with no validation or conversion.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalendarEvent {
    /**
     * The date and the ForStudent and ForTeacher values are kept as raw strings. Nothing here
     * parses them, so whatever format or flag value the caller supplies is stored unchanged.
     */
    private String SchoolEventId="",SchoolEventDate="",SchoolEvent="",EventType="",ForStudent="",ForTeacher="";
    public CalendarEvent(){}

    public String getEventType() {
        return EventType;
    }

    public String getForStudent() {
        return ForStudent;
    }

    public String getForTeacher() {
        return ForTeacher;
    }

    public String getSchoolEvent() {
        return SchoolEvent;
    }

    public String getSchoolEventDate() {
        return SchoolEventDate;
    }

    public String getSchoolEventId() {
        return SchoolEventId;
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

    public void setSchoolEvent(String schoolEvent) {
        SchoolEvent = schoolEvent;
    }

    public void setSchoolEventDate(String schoolEventDate) {
        SchoolEventDate = schoolEventDate;
    }

    public void setSchoolEventId(String schoolEventId) {
        SchoolEventId = schoolEventId;
    }
}
