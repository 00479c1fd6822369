/*
 * Holds an event as id, title, description, type, date-time, sender, attachment path and an
 * Attachment list, each with a getter and setter that store and return values unchanged. Every
 * field starts empty rather than null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthEvent {
    private String EventId = "";
    private String Event = "";
    private String EventDescription = "";
    /**
     * EventType is free text; no set of allowed values is enforced here, so callers comparing it
     * must match the exact string stored.
     */
    private String EventType  ="";
    private String EventDateTime = "";
    private String Sender  ="";



   private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
   private String AttachmentPath = "";


    /**
     * Gives out the stored list, so edits through it change this event; setAttachment swaps in the
     * caller's list, null included.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public String getEvent() {
        return Event;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getEventId() {
        return EventId;
    }

    public String getEventType() {
        return EventType;
    }

    public String getSender() {
        return Sender;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setEventDateTime(String eventDateTime) {
        EventDateTime = eventDateTime;
    }

    public String getEventDateTime() {
        return EventDateTime;
    }



    public String getEventDescription() {
        return EventDescription;
    }


    public void setEventType(String eventType) {
        EventType = eventType;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }


}
