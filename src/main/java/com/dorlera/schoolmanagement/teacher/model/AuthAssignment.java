/*
 * Holds an assignment as id, text, assignment and submission date-times, subject, combined
 * class-section text, sender, attachment path and an Attachment list, each with a getter and
 * setter that pass values through unchanged. Every field starts empty rather than null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthAssignment {

    private String AssignmentId="";
    private String Assignment="";
    private String AssignmentDateTime="";
    /**
     * The two date-times are independent strings; nothing here checks that submission comes after
     * assignment, and text order is not date order unless the format puts the year first.
     */
    private String AssignmentSubmissionDateTime="";
    private String Subject="";
    /**
     * ClassSection is one string, so splitting class from section, if needed, is left to the
     * caller.
     */
    private String ClassSection="";
    private String Sender="";

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public String getAssignment() {
        return Assignment;
    }

    public String getAssignmentDateTime() {
        return AssignmentDateTime;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    public String getAssignmentSubmissionDateTime() {
        return AssignmentSubmissionDateTime;
    }

    /**
     * Hands out the stored list, so edits through it alter this assignment; setAttachment swaps in
     * the caller's list as is, null included.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }

    public String getClassSection() {
        return ClassSection;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getSubject() {
        return Subject;
    }

    public void setAssignmentDateTime(String assignmentDateTime) {
        AssignmentDateTime = assignmentDateTime;
    }

    public void setAssignmentId(String assignmentId) {
        AssignmentId = assignmentId;
    }

    public void setAssignmentSubmissionDateTime(String assignmentSubmissionDateTime) {
        AssignmentSubmissionDateTime = assignmentSubmissionDateTime;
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

    public String getSender() {
        return Sender;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
    private String AttachmentPath="";
}
