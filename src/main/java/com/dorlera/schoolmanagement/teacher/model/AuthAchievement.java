/*
 * Holds an achievement as id, title text, description, added and achievement date-times, sender,
 * attachment path and an Attachment list, each with a plain getter and setter. Strings and the
 * list start empty, so no getter returns null unless a setter was given null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthAchievement {

    private String AchievementId = "";
    private String Achievement = "";
    private String Description = "";
    /**
     * AddedDateTime and AchievementDateTime are separate text values; nothing parses them or
     * checks how they relate.
     */
    private String AddedDateTime = "";
    private String AchievementDateTime = "";

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescription() {
        return Description;
    }

    public String getAchievement() {
        return Achievement;
    }

    public String getAchievementDateTime() {
        return AchievementDateTime;
    }

    public String getAchievementId() {
        return AchievementId;
    }

    public String getAddedDateTime() {
        return AddedDateTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> getAttachment() {
        return Attachment;
    }

    public String getSender() {
        return Sender;
    }

    private String Sender = "";

    public void setAchievement(String achievement) {
        Achievement = achievement;
    }

    public void setAchievementDateTime(String achievementDateTime) {
        AchievementDateTime = achievementDateTime;
    }

    public void setAchievementId(String achievementId) {
        AchievementId = achievementId;
    }

    public void setAddedDateTime(String addedDateTime) {
        AddedDateTime = addedDateTime;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    /**
     * Replaces the reference without copying, so the caller's list and this object share entries
     * afterwards.
     */
    public void setAttachment(ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> attachment) {
        Attachment = attachment;
    }

    private ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> Attachment = new ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment>();
    private String AttachmentPath = "";


}
