/*
 * Holds one assignment record: its text, given and submission dates, subject, class and section
 * naming, several identifier strings, sender, favourite flag and an Attachment list. Each string
 * except Day starts empty and Day starts null, so a fresh instance's getters return "" for every
 * field except getDay. Every field has a plain getter and setter that store or return the value as
 * is; nothing derives one field from another, so ClassName and SectionName do not follow from
 * ClassDivisionId unless the caller sets both.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Assignment {
    private String AssignmentId = "";
    private String GivenDate = "";
    /**
     * GivenDate and SubmissionDate are plain text with no parsing, so checking lateness needs both
     * parsed first; string order matches date order only when the format puts the year first.
     */
    private String SubmissionDate = "";
    private String Assignment = "";
    private String SubjectId = "";
    private String SubjectName = "";
    private String AddedOn = "";
    private String StageClassId = "";
    private String StageName = "";
    private String isSelfRead = "";
    private String Id = "";
    private String ClassDivisionId = "";
    private String BoardStageId = "";
    private String ClassName = "";
    private String SectionName = "";
    private String Sender = "";
    /**
     * Starts as an empty list, so a fresh instance's attachments can be iterated without a null
     * check.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
    private String AttachmentPath = "";
    /**
     * IsFavourite is text, so callers must compare against whatever string the setter received; no
     * boolean conversion happens here.
     */
    private String IsFavourite = "";


    public String getAddedOn() {
        return AddedOn;
    }

    public String getAssignment() {
        return Assignment;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    /**
     * Hands out the stored list itself, so a caller adding to it changes this assignment's
     * attachments directly.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setBoardStageId(String boardStageId) {
        BoardStageId = boardStageId;
    }

    public void setClassDivisionId(String classDivisionId) {
        ClassDivisionId = classDivisionId;
    }

    public String getClassDivisionId() {
        return ClassDivisionId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setGivenDate(String givenDate) {
        GivenDate = givenDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setStageClassId(String stageClassId) {
        StageClassId = stageClassId;
    }

    public String getStageClassId() {
        return StageClassId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubmissionDate(String submissionDate) {
        SubmissionDate = submissionDate;
    }

    public String getSubmissionDate() {
        return SubmissionDate;
    }


    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAssignment(String assignment) {
        Assignment = assignment;
    }

    public void setAssignmentId(String assignmentId) {
        AssignmentId = assignmentId;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getBoardStageId() {
        return BoardStageId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }


    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    /**
     * Declared without an initialiser, unlike the fields above, so getDay returns null until
     * setDay runs.
     */
    private String Day;

    public String getGivenDate() {
        return GivenDate;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageName() {
        return StageName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    /**
     * Swaps in the caller's list without copying, null included, so both sides share the same
     * entries afterwards.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

}
