/*
 * Holds one event with its title, description, type, audience fields, sender, attachments and two
 * start and end date pairs, all strings defaulting to "". The getters and setters only store and
 * return values. Nothing parses the dates or checks that an end follows its start.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Event {
    /**
     * EventStartDate/EventEndDate and TeacherEventStartDate/TeacherEventEndDate are independent
     * pairs. Setting one pair leaves the other unchanged, so callers must set whichever pair they
     * later read.
     */
    private String EventId="",EventStartDate="",EventEndDate="",Event="",EventDescription="",EventType="",
            ForStudent="",ForTeacher="",Sender="",AttachmentPath="",AddedOn="",IsFavourite="",
            TeacherEventStartDate="",TeacherEventEndDate="";
    /**
     * Starts as an empty list, so getAttachment returns a list, not null, unless setAttachment is
     * given null. The separate AttachmentPath string is not derived from it.
     */
    private ArrayList<Attachment> Attachment =new ArrayList<>();

    public Event(){
    }

    /**
     * Stores the given reference without copying, so the caller and this event share one list
     * afterward.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    /**
     * Returns the live list; adding to it changes this event.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getEvent() {
        return Event;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public String getEventEndDate() {
        return EventEndDate;
    }

    public String getEventId() {
        return EventId;
    }

    public String getEventStartDate() {
        return EventStartDate;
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

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setTeacherEventEndDate(String teacherEventEndDate) {
        TeacherEventEndDate = teacherEventEndDate;
    }

    public void setTeacherEventStartDate(String teacherEventStartDate) {
        TeacherEventStartDate = teacherEventStartDate;
    }

    public String getTeacherEventStartDate() {
        return TeacherEventStartDate;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public void setEventEndDate(String eventEndDate) {
        EventEndDate = eventEndDate;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public void setEventStartDate(String eventStartDate) {
        EventStartDate = eventStartDate;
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

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public String getTeacherEventEndDate() {
        return TeacherEventEndDate;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

}
