/*
 * Holds one teacher query as a mutable bean: the query itself (title, description, image,
 * recipient, date, attachments), its reply (title, description, author, date, reply attachments)
 * and its forwarding and read-status details, each reached through a plain getter and setter pair.
 * Every String field starts as an empty string except YearId, which stays null until setYearId is
 * called, so callers reading the year must handle null. The two attachment lists start empty and
 * non-null, and no method computes or checks any value.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class TeacherQuery {
    /**
     * TeacherQueryId and id are separate fields with separate accessors, and setting one leaves
     * the other unchanged.
     */
    private String TeacherQueryId="",TeacherName="",Title="",Description="",Image="",QueryTo="",Date="",Token="",YearId;
    /**
     * Starts as an empty list, so getAttachment returns a non-null list until setAttachment
     * replaces it, possibly with null.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String Status="",AttachmentPath="",RepliedTitle="",RepliedDescription="",RepliedBy="",RepliedDate="";
    private ArrayList<Attachment> RepliedAttachment = new ArrayList<>();
    private String ForwardedBy = "",ForwardedOn="",id="",isSelfRead="",NewStatus="";

    /**
     * Returns the live list, not a copy, so adding or removing items through the result changes
     * this query's attachments.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public String getForwardedBy() {
        return ForwardedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getNewStatus() {
        return NewStatus;
    }

    public String getQueryTo() {
        return QueryTo;
    }

    public void setRepliedDate(String repliedDate) {
        RepliedDate = repliedDate;
    }

    public void setRepliedDescription(String repliedDescription) {
        RepliedDescription = repliedDescription;
    }

    public void setRepliedTitle(String repliedTitle) {
        RepliedTitle = repliedTitle;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setTeacherQueryId(String teacherQueryId) {
        TeacherQueryId = teacherQueryId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTeacherQueryId() {
        return TeacherQueryId;
    }

    public void setYearId(String yearId) {
        YearId = yearId;
    }

    public String getToken() {
        return Token;
    }

    public String getYearId() {
        return YearId;
    }

    /**
     * Replaces the list reference rather than copying its items, so later changes to the caller's
     * list show up here too.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getDate() {
        return Date;
    }

    public void setForwardedBy(String forwardedBy) {
        ForwardedBy = forwardedBy;
    }

    public void setForwardedOn(String forwardedOn) {
        ForwardedOn = forwardedOn;
    }

    public String getForwardedOn() {
        return ForwardedOn;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setNewStatus(String newStatus) {
        NewStatus = newStatus;
    }

    public void setQueryTo(String queryTo) {
        QueryTo = queryTo;
    }

    public void setRepliedBy(String repliedBy) {
        RepliedBy = repliedBy;
    }

    /**
     * Like getAttachment, this hands out the stored list itself, and edits made by the caller
     * affect this object.
     */
    public ArrayList<Attachment> getRepliedAttachment() {
        return RepliedAttachment;
    }

    public String getRepliedBy() {
        return RepliedBy;
    }

    public String getRepliedDate() {
        return RepliedDate;
    }

    public String getRepliedDescription() {
        return RepliedDescription;
    }

    public String getRepliedTitle() {
        return RepliedTitle;
    }

    public String getStatus() {
        return Status;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTitle() {
        return Title;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    /**
     * Stores the given list as is; passing null makes getRepliedAttachment return null instead of
     * the empty default.
     */
    public void setRepliedAttachment(ArrayList<Attachment> attachment) {
        RepliedAttachment = attachment;
    }
}
