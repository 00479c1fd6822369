/*
 * Holds one leave request as seen by an approver. Besides the dates, reason, status and remark, it
 * carries the student's id and name, the parent's name, contact number and photo, class and
 * section, a read flag, attachments and who approved or rejected it and when. Setters fill each
 * value and getters read it back.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Leave_Approval
{
    /**
     * Every String field except Day starts as "", so their getters return "" rather than null
     * until set.
     */
    private String Id = "";
    /**
     * The read flag is a string, not a boolean, and is returned exactly as stored.
     */
    private String isSelfRead = "";
    private String FromDate = "";
    private String ToDate = "";
    private String LeaveReason = "";
    private String LeaveStatus = "";
    private String Remark = "";
    private String Photo = "";
    private String LeaveId = "";
    private String ClassName = "";
    private String SectionName = "";
    private String StudentId = "";
    private String ParentName = "";
    private String ParentContactNumber = "";
    private String AttachmentPath = "";
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedOn = "";
    private String StudentName = "";
    private String AddedOn = "";

    /**
     * Starts empty. getAttachment returns this list itself and setAttachment replaces the
     * reference rather than copying.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    /**
     * getDay returns null until setDay is called, since Day has no initializer.
     */
    private String Day;

    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedOn() {
        return ApprovedRejectedOn;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it, the parameter would just be assigned to itself and the field would
     * keep its old value. The same holds for every setter in this class.
     */
    public void setAttachmentPath(String AttachmentPath) {
        this.AttachmentPath = AttachmentPath;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

    public String getDay() {
        return Day;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public void setLeaveReason(String LeaveReason) {
        this.LeaveReason = LeaveReason;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setAddedOn(String AddedOn) {
        this.AddedOn = AddedOn;
    }

    public void setApprovedRejectedBy(String ApprovedRejectedBy) {
        this.ApprovedRejectedBy = ApprovedRejectedBy;
    }

    public void setApprovedRejectedOn(String ApprovedRejectedOn) {
        this.ApprovedRejectedOn = ApprovedRejectedOn;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setFromDate(String FromDate) {
        this.FromDate = FromDate;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public void setLeaveId(String LeaveId) {
        this.LeaveId = LeaveId;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public void setLeaveStatus(String LeaveStatus) {
        this.LeaveStatus = LeaveStatus;
    }

    public void setParentContactNumber(String ParentContactNumber) {
        this.ParentContactNumber = ParentContactNumber;
    }

    public String getParentContactNumber() {
        return ParentContactNumber;
    }

    public String getParentName() {
        return ParentName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setToDate(String ToDate) {
        this.ToDate = ToDate;
    }

    /**
     * Passing null makes getAttachment return null instead of an empty list.
     */
    public void setAttachment(ArrayList<Attachment> attachments) {
        this.Attachment = attachments;
    }
}
