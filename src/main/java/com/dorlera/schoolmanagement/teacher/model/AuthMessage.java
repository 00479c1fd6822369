/*
 * Holds a message as id, text, type, date-time, sender, attachment path and an Attachment list,
 * each with a getter and setter that pass values through unchanged; every field starts empty.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthMessage {

    private String MessageId = "";
    private String Message = "";
   /**
    * MessageType is free text with no fixed set of values here, so comparisons must match the
    * exact stored string.
    */
   private String MessageType = "";
   private String MessageDateTime = "";
   private String Sender = "";
   private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
   private String AttachmentPath = "";


    /**
     * Returns the stored list itself; since setAttachment also replaces the reference without
     * copying, the message and the caller share one list.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public String getMessageType() {
        return MessageType;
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

    public void setMessageDateTime(String messageDateTime) {
        MessageDateTime = messageDateTime;
    }

    public String getMessageDateTime() {
        return MessageDateTime;
    }


    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }


    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

}
