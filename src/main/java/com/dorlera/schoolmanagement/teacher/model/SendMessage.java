/*
 * Carries one message with sender, text, date, id, type, a day label, an attachment list and a
 * separate attachment path.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

/**
 * Holds a sent/received message.
 */
public class SendMessage {


    private String SenderName = "";
    private String Message = "";
    private String MessageDate = "";
    private String MessageId = "";
    private String MessageType = "";
    /**
     * Starts as an empty list, so getAttachment returns a list rather than null unless
     * setAttachment is passed null.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String Day ="";


    /**
     * Returns the held list itself, so adding or removing items through it changes this message.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }
    public void setDay(String Day){
        this.Day =Day;
    }
    public String getDay (){
        return Day;
    }

    public String getMessage() {
        return Message;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public String getSenderName() {
        return SenderName;
    }

    /**
     * Stores the caller's list reference, not a copy; later changes the caller makes to that list
     * show up here.
     */
    public void setAttachment(ArrayList<Attachment> mAttachment) {
        this.Attachment = mAttachment;
    }

    /**
     * AttachmentPath is independent of the Attachment list; neither is derived from the other.
     */
    public String getAttachmentPath() {
        return AttachmentPath;
    }


    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }
}
