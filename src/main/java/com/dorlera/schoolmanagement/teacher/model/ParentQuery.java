/*
 * Stores one parent query about a student. It holds the student and class details, the original
 * title, description and attachments, the reply and its attachments, forwarding details, and two
 * status values. Accessors copy references in and out with no checks. All string fields start
 * empty except YearId, which has no initializer and stays null until setYearId is called. Both
 * attachment lists start empty, and their getters return the stored lists themselves.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class ParentQuery {
    /**
     * The field named Class is reached through setClassName and getClassName. The name is legal
     * because variable names and type names are resolved separately, so java.lang.Class is still
     * reachable as a type.
     */
    private String ParentQueryId = "", ParentName = "", StudentRollNo = "", StudentName = "", Class ="", Section = "", Title = "", Description = "", Image = "", QueryTo = "", Date = "", Token = "", AttachmentPath = "" , Status = "";
    /**
     * Attachment holds the query's own files and RepliedAttachment holds the reply's. Each setter
     * replaces only its own list reference, and passing null makes the matching getter return
     * null.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    private ArrayList<Attachment> RepliedAttachment = new ArrayList<>();
    /**
     * YearId is the only field here without an initializer, so getYearId can return null and
     * callers that call equals on it need a null guard.
     */
    private String RepliedTitle = "", RepliedDescription = "", RepliedBy = "", RepliedDate = "", ForwardedBy = "", ForwardedOn = "", YearId, isSelfRead = "", id = "", NewStatus = "";

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setClassName(String className) {
        Class = className;
    }

    public String getClassName() {
        return Class;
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

    /**
     * setId and setIsSelfRead need the this qualifier because their parameter names match the
     * lower-case fields exactly; without it the parameter would be assigned to itself.
     */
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

    public void setParentQueryId(String parentQueryId) {
        ParentQueryId = parentQueryId;
    }

    public String getParentQueryId() {
        return ParentQueryId;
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

    public void setSection(String section) {
        Section = section;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSection() {
        return Section;
    }

    public void setStudentRollNo(String studentRollNo) {
        StudentRollNo = studentRollNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getStudentRollNo() {
        return StudentRollNo;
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

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }

    /**
     * ForwardedBy and ForwardedOn are set separately, so one can be filled while the other stays
     * empty.
     */
    public void setForwardedBy(String forwardedBy) {
        ForwardedBy = forwardedBy;
    }

    public void setForwardedOn(String forwardedOn) {
        ForwardedOn = forwardedOn;
    }

    public String getForwardedOn() {
        return ForwardedOn;
    }

    /**
     * Image, AttachmentPath and the Attachment list are separate fields, so setting one does not
     * fill the others.
     */
    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    /**
     * Status and NewStatus are independent fields with separate setters, so changing one never
     * updates the other.
     */
    public void setNewStatus(String newStatus) {
        NewStatus = newStatus;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setQueryTo(String queryTo) {
        QueryTo = queryTo;
    }

    public void setRepliedBy(String repliedBy) {
        RepliedBy = repliedBy;
    }

    public ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> getRepliedAttachment() {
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

    public void setStudentName(String studentName) {
        StudentName = studentName;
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

    public void setAttachment(ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> attachment) {
        Attachment = attachment;
    }

    public void setRepliedAttachment(ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> repliedAttachment) {
        RepliedAttachment = repliedAttachment;
    }
}
