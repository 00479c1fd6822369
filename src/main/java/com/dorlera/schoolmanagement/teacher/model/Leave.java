/*
 * Holds one leave request: its id, from and to dates, reason, status, remark, class and section,
 * attachments and approval details. Setters fill each value and getters read it back. Every String
 * field except Day starts as "", so getters return "" rather than null for values that were never
 * set.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Leave {

    private String LeaveId = "";
    private String FromDate = "";
    private String ToDate = "";
    private String LeaveReason = "";
    private String LeaveStatus = "";
    private String AddedOn = "";
    private String Remark = "";
    private String ClassName = "";
    private String SectionName = "";

    /**
     * Starts empty. getAttachment returns this list itself and setAttachment swaps in the caller's
     * list, so edits made through either path show in this object.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    private String AttachmentPath = "";
    private String IsFavourite = "";
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedOn = "";
    /**
     * Day has no initializer, so getDay returns null until setDay is called.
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

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setIsFavourite(String isFavourite) {
        this.IsFavourite = isFavourite;
    }

    public void setFromDate(String fromDate) {
        this.FromDate = fromDate;
    }

    public void setLeaveId(String leaveId) {
        this.LeaveId = leaveId;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public void setToDate(String toDate) {
        this.ToDate = toDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setAddedOn(String addedOn) {
        this.AddedOn = addedOn;
    }

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        this.ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedOn(String approvedRejectedOn) {
        this.ApprovedRejectedOn = approvedRejectedOn;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDay(String day) {
        this.Day = day;
    }

    public String getDay() {
        return Day;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setLeaveReason(String leaveReason) {
        this.LeaveReason = leaveReason;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.LeaveStatus = leaveStatus;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setSectionName(String sectionName) {
        this.SectionName = sectionName;
    }

    /**
     * A null argument is stored unchanged, after which getAttachment returns null.
     */
    public void setAttachment(ArrayList<Attachment> attachments) {
        this.Attachment = attachments;
    }
}
