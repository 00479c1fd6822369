/*
 * Holds one achievement record as plain string fields plus a list of Attachment objects, with a
 * getter and a setter for every field. Every string except Day starts as the empty string, so a
 * fresh instance reads "" rather than null from those getters, while Day starts as null. Flags,
 * counts and timestamps are all kept as text, so any yes/no test, arithmetic or date handling is
 * left to the caller. No method checks or transforms a value: each setter stores its argument as
 * given, null included.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Achievement {

    private String Id = "";
    private String isSelfRead = "";

    private String AchievementId = "";
    private String AchievementDate = "";
    private String Achievement = "";
    private String Description = "";
    private String Sender = "";
    private String AddedOn = "";
    /**
     * Starts as an empty list, so getAttachment on a fresh instance can be iterated without a null
     * check; setAttachment can later replace it with any list, including null.
     */
    private ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> Attachment = new ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment>();
    private String AttachmentPath = "";
    /**
     * IsFavourite, IsManagement and IsSelfApproved are strings, so a caller must compare against
     * the exact text the setter received; this class does no boolean parsing.
     */
    private String IsFavourite = "";
    /**
     * The three totals are strings, so comparing them as text gives the wrong order, e.g. "10"
     * sorts before "9"; parse them to numbers before doing arithmetic or sorting.
     */
    private String TotalPerson = "";
    private String TotalDelivered = "";
    private String TotalRead = "";
    private String IsManagement = "";
    private String IsSelfApproved = "";
    private String Status = "";
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedDateTime = "";

    public String getAchievement() {
        return Achievement;
    }

    public String getAchievementDate() {
        return AchievementDate;
    }

    public String getAchievementId() {
        return AchievementId;
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedDateTime() {
        return ApprovedRejectedDateTime;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the returned reference
     * changes this object's attachments.
     */
    public ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    /**
     * Unlike the other strings this field has no initialiser, so getDay returns null until setDay
     * is called.
     */
    private String Day;

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setIsManagement(String isManagement) {
        IsManagement = isManagement;
    }

    public String getIsManagement() {
        return IsManagement;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotalDelivered(String totalDelivered) {
        TotalDelivered = totalDelivered;
    }

    public void setTotalPerson(String totalPerson) {
        TotalPerson = totalPerson;
    }

    public String getTotalPerson() {
        return TotalPerson;
    }

    public String getTotalRead() {
        return TotalRead;
    }

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public void setAchievementDate(String achievementDate) {
        AchievementDate = achievementDate;
    }

    public void setAchievementId(String achievementId) {
        AchievementId = achievementId;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedDateTime(String approvedRejectedDateTime) {
        ApprovedRejectedDateTime = approvedRejectedDateTime;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public String getDescription() {
        return Description;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setIsSelfApproved(String isSelfApproved) {
        IsSelfApproved = isSelfApproved;
    }

    public String getIsSelfApproved() {
        return IsSelfApproved;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getSender() {
        return Sender;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotalDelivered() {
        return TotalDelivered;
    }

    public void setTotalRead(String totalRead) {
        TotalRead = totalRead;
    }

    /**
     * Replaces the reference rather than copying entries, so later changes to the caller's list
     * show through getAttachment.
     */
    public void setAttachment(ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> attachment) {
        Attachment = attachment;
    }
}
