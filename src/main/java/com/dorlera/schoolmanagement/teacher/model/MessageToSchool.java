/*
 * Carries a teacher's query to the school together with the school's reply, as string fields plus
 * two separate attachment lists, one for the query and one for the reply. Accessors only copy
 * references in and out, and nothing checks or links the fields to each other. String fields start
 * empty and both lists start empty. Each list getter returns the stored list itself, so callers
 * can add items to it directly.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class MessageToSchool {
    private String TeacherQueryId = "", SendDate = "", QueryTo = "", Title = "", Description = "" ;
    /**
     * Holds the attachments of the outgoing query, kept apart from RepliedAttachment so the two
     * sides never share entries.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    private String RepliedBy = "", RepliedDate = "", RepliedTitle = "", RepliedDescription = "";
    /**
     * Holds the attachments of the reply. Only setRepliedAttachment replaces it, and
     * getRepliedAttachment returns this same list.
     */
    private ArrayList<Attachment> RepliedAttachment = new ArrayList<>();
    private String AttachmentPath = "", Token = "", Status = "", Type = "", AddedOn = "", isSelfRead = "", Id = "" ;

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }
    /**
     * The this qualifier is needed because the parameter has exactly the lower-case field name;
     * without it the field would stay unchanged.
     */
    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }
    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getQueryTo() {
        return QueryTo;
    }

    public void setRepliedDescription(String repliedDescription) {
        RepliedDescription = repliedDescription;
    }

    public String getRepliedBy() {
        return RepliedBy;
    }
    public void setRepliedTitle(String repliedTitle) {
        RepliedTitle = repliedTitle;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getRepliedTitle() {
        return RepliedTitle;
    }

    public void setTeacherQueryId(String teacherQueryId) {
        TeacherQueryId = teacherQueryId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTeacherQueryId() {
        return TeacherQueryId;
    }

    public String getTitle() {
        return Title;
    }

    public String getToken() {
        return Token;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    /**
     * The parameter is named attachment, but the value goes to RepliedAttachment and leaves the
     * query's own Attachment list untouched.
     */
    public void setRepliedAttachment(ArrayList<Attachment> attachment) {
        RepliedAttachment = attachment;
    }

    public String getAttachmentPath() {
        return  AttachmentPath;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public void setQueryTo(String queryTo) {
        QueryTo = queryTo;
    }

    /**
     * RepliedBy, RepliedDate, RepliedTitle and RepliedDescription are each set on their own, so a
     * partly filled reply is possible and nothing here detects it.
     */
    public void setRepliedBy(String repliedBy) {
        RepliedBy = repliedBy;
    }

    public ArrayList<Attachment> getRepliedAttachment() {
        return RepliedAttachment;
    }

    public void setRepliedDate(String repliedDate) {
        RepliedDate = repliedDate;
    }

    public String getRepliedDescription() {
        return RepliedDescription;
    }

    public String getRepliedDate() {
        return RepliedDate;
    }

    /**
     * Status is free text, and the setter accepts any value without checking it against a fixed
     * set.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getSendDate() {
        return SendDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setToken(String token) {
        Token = token;
    }


    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }
}
