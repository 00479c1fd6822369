/*
 * Holds a homework item as id, text, date-time, subject, combined class-section text, sender,
 * attachment path and an Attachment list, with a getter and setter for each. Every field starts
 * empty and no setter checks or reshapes its argument.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthHomework {

    private String HomeworkId = "";
    private String Homework = "";
    private String HomeworkDateTime = "";
    private String Subject = "";
    /**
     * Class and section share this one string, so any split between them is the caller's task.
     */
    private String ClassSection = "";
    private String Sender = "";
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
    private String AttachmentPath = "";

    /**
     * Returns the live list, so adding to it changes this homework; setAttachment replaces it with
     * the caller's list, null included.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }

    public void setHomework(String homework) {
        Homework = homework;
    }

    public String getHomework() {
        return Homework;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return HomeworkId;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getSubject() {
        return Subject;
    }


    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getClassSection() {
        return ClassSection;
    }

    /**
     * Stored as text, so ordering homework by date needs parsing unless the format puts the year
     * first.
     */
    public void setHomeworkDateTime(String homeworkDateTime) {
        HomeworkDateTime = homeworkDateTime;
    }

    public String getHomeworkDateTime() {
        return HomeworkDateTime;
    }

    public void setSender(String sender) {
        this.Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }




}
