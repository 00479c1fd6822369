/*
 * Holds one record with title, type, module name, detail, date-time, sender, status, and the
 * approved-or-rejected-by name and date-time, all as strings that start empty. Unlike the Auth
 * content classes it carries no attachments. Setters store values as given, so nothing here ties
 * Status to the ApprovedRejectedBy fields; a caller changing one must set the others to keep them
 * consistent.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Authorisation {

    private String Id = "";
    private String isSelfRead = "";
    private String Title = "";
    private String Type = "";
    private String DateTime = "";
    private String Sender = "";
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedDateTime = "";
    /**
     * ModuleName has a getter but no setter, so through this class's methods it always reads as
     * the empty string.
     */
    private String ModuleName = "";
    private String Detail = "";
    /**
     * Status is free text and no transition order is enforced, so any value may follow any other.
     */
    private String Status = "";

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedDateTime() {
        return ApprovedRejectedDateTime;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getDetail() {
        return Detail;
    }

    public String getId() {
        return Id;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedDateTime(String approvedRejectedDateTime) {
        ApprovedRejectedDateTime = approvedRejectedDateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setTitle(String title) {
        Title = title;
    }



    public void setType(String type) {
        Type = type;
    }
}
