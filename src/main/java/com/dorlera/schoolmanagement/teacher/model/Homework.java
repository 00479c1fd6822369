/*
 * Holds one homework entry: text, date, subject, class and stage ids, sender, a list of
 * attachments, and a list of per-student status rows with sent, pending, approved and
 * not-completed counts. Setters fill each value and getters read it back. Both lists can be
 * replaced wholesale through their setters. Counts are strings, so a reader must parse "5" before
 * adding or comparing counts.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Homework {

    /**
     * The String fields start as "" so their getters do not return null, except Day, which has no
     * initializer.
     */
    private String HomeworkId = "";
    private String HomeworkDate = "";
    private String Homework = "";
    private String SubjectName = "";
    private String AddedOn = "";
    private String StageName = "";
    private String ClassName = "";
    private String SectionName = "";
    private String Sender = "";
    private String SubjectId = "";
    private String StageClassId = "";
    private String ClassDivisionId = "";

    private String TotalSentCount = "";
    private String PendingCount = "";
    private String ApprovedCount = "";
    private String NotCompletedCount = "";
    /**
     * getDay returns null until setDay runs.
     */
    private String Day;

    /**
     * Starts as an empty list. getStudentDetails returns it directly and setStudentDetails
     * replaces the reference, so the caller's list becomes this object's list.
     */
    private ArrayList<HwStudentDetails> StudentDetails = new ArrayList<>();
    /**
     * isSelfRead is written only by setSelected and read by getIsSelfRead; for example,
     * setSelected("1") makes getIsSelfRead() return "1".
     */
    private String isSelfRead = "";
    private String Id = "";

    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedCount() {
        return ApprovedCount;
    }

    /**
     * Field declarations spread among the methods are still initialized in textual order before
     * any constructor code runs, so this list and BoardStageId are ready before any getter can be
     * called.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setBoardStageId(String boardStageId) {
        BoardStageId = boardStageId;
    }

    public String getBoardStageId() {
        return BoardStageId;
    }

    private String BoardStageId = "";

    public void setClassDivisionId(String classDivisionId) {
        ClassDivisionId = classDivisionId;
    }

    public String getClassDivisionId() {
        return ClassDivisionId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setHomework(String homework) {
        Homework = homework;
    }

    public void setHomeworkDate(String homeworkDate) {
        HomeworkDate = homeworkDate;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    /**
     * The parameter is a String even though the name suggests a boolean; whatever string is passed
     * comes back unchanged from getIsSelfRead.
     */
    public void setSelected(String selected) {
        isSelfRead = selected;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }


    public ArrayList<HwStudentDetails> getStudentDetails() {
        return StudentDetails;
    }

    public void setPendingCount(String pendingCount) {
        PendingCount = pendingCount;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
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

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTotalSentCount() {
        return TotalSentCount;
    }

    public void setAddedOn(String addedOn) {
        this.AddedOn = addedOn;
    }

    public void setApprovedCount(String approvedCount) {
        this.ApprovedCount = approvedCount;
    }

    private String AttachmentPath = "";

    public void setAttachmentPath(String attachmentPath) {
        this.AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }
    public void setDay(String day) {
        this.Day = day;
    }
    public String getDay() {
        return Day;
    }

    public String getHomework() {
        return Homework;
    }

    public String getHomeworkDate() {
        return HomeworkDate;
    }

    public String getHomeworkId() {
        return HomeworkId;
    }

    private String IsFavourite = "";

    public void setIsFavourite(String isFavourite) {
        this.IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setNotCompletedCount(String notCompletedCount) {
        this.NotCompletedCount = notCompletedCount;
    }

    public String getNotCompletedCount() {
        return NotCompletedCount;
    }

    public String getPendingCount() {
        return PendingCount;
    }

    public void setSender(String sender) {
        this.Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setStageName(String stageName) {
        this.StageName = stageName;
    }

    public String getStageName() {
        return StageName;
    }

    public void setTotalSentCount(String totalSentCount) {
        this.TotalSentCount = totalSentCount;
    }

    /**
     * Stores the given list itself; passing null makes getAttachment return null rather than an
     * empty list.
     */
    public void setAttachment(ArrayList<Attachment> attachments) {
        this.Attachment = attachments;
    }

    public void setStudentDetails(ArrayList<HwStudentDetails> studentDetails) {
        StudentDetails = studentDetails;
    }
}
