/*
 * Holds one teacher leave request as plain string fields plus a list of attachments, written and
 * read through paired setters and getters with no logic in between. Every string field starts as
 * an empty string, so a getter returns that rather than null unless its setter was given null. The
 * attachment list starts empty and setAttachment replaces it whole. getAttachment returns that
 * same list object, so a caller's changes to it show up in this instance.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Leave_Approval_Teacher {
    /**
     * Dates, status and remark are raw strings with no parsing or checks, so whatever format the
     * source supplies passes through unchanged.
     */
    private String Id = "", isSelfRead = "", LeaveId = "", FromDate = "", ToDate = "",
            LeaveReason = "", LeaveStatus = "", Remark = "", AttachmentPath = "",
            TeacherName = "", TeacherContactNo = "", AddedOn = "";
    /**
     * The list that getAttachment returns is the same object as this field, so adding to it
     * changes this request.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    /**
     * Day and the approval fields are written only by their own setters, and nothing ties
     * ApprovedRejectedBy or ApprovedRejectedOn to LeaveStatus.
     */
    private String Day = "", ApprovedRejectedBy="", ApprovedRejectedOn="";

    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedOn() {
        return ApprovedRejectedOn;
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


    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getLeaveId() {
        return LeaveId;
    }

    public String getLeaveReason() {
        return LeaveReason;
    }

    public String getLeaveStatus() {
        return LeaveStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedOn(String approvedRejectedOn) {
        ApprovedRejectedOn = approvedRejectedOn;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return  AttachmentPath;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getFromDate() {
        return FromDate;
    }

    /**
     * The this qualifier is needed because the parameter has exactly the lower-case field name;
     * without it the parameter would be assigned to itself.
     */
    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public void setLeaveId(String leaveId) {
        LeaveId = leaveId;
    }

    public void setLeaveReason(String leaveReason) {
        LeaveReason = leaveReason;
    }

    public void setLeaveStatus(String leaveStatus) {
        LeaveStatus = leaveStatus;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setTeacherContactNo(String teacherContactNo) {
        TeacherContactNo = teacherContactNo;
    }
    public String getTeacherContactNo() {
        return TeacherContactNo;
    }
    public String getTeacherName() {
        return TeacherName;
    }

    /**
     * Stores the given reference as is, so passing null makes getAttachment return null instead of
     * an empty list.
     */
    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
