/*
 * Models one sent message with its delivery counts, approval outcome, read and favourite flags,
 * and attachments. Every string field starts empty, the attachment list starts empty, and the
 * accessors only store and return references. Counts such as TotalPerson, TotalDelivered and
 * TotalRead are strings, so any arithmetic or comparison needs an explicit parse first.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class MyMessage {
    /**
     * Flags such as IsFavourite, IsManagement and IsSelfApproved are strings rather than booleans,
     * so any check on them compares text.
     */
    private String MessageId = "", Description = "", MessageDate = "", Sender = "",
            AttachmentPath = "", IsFavourite = "",  TotalPerson = "",
            TotalDelivered = "", TotalRead = "", IsManagement = "", IsSelfApproved = "",
            Status= "", ApprovedRejectedBy= "",  ApprovedRejectedDateTime= "",
            AddedOn = "", isSelfRead = "", Id = "", MessageType = "", NotificationType = "", IsRead = "" ;
    /**
     * Starts empty, and setAttachment replaces it whole. getAttachment returns this same list, so
     * a caller's edits change the message.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedDateTime() {
        return ApprovedRejectedDateTime;
    }

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId() {
        return Id;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }
    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getIsSelfApproved() {
        return IsSelfApproved;
    }

    /**
     * The this qualifier is needed because the parameter has exactly the lower-case field name.
     * isSelfRead and IsRead are separate fields, so setting one leaves the other unchanged.
     */
    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }


    public String getMessageId() {
        return MessageId;
    }

    public String getMessageType() {
        return MessageType;
    }

    public String getNotificationType() {
        return NotificationType;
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

    public String getTotalPerson() {
        return TotalPerson;
    }

    public String getTotalRead() {
        return TotalRead;
    }


    public String getAddedOn() {
        return AddedOn;
    }

    /**
     * ApprovedRejectedBy, ApprovedRejectedDateTime and Status each have their own setter, so
     * nothing keeps them consistent with each other.
     */
    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public void setApprovedRejectedDateTime(String approvedRejectedDateTime) {
        ApprovedRejectedDateTime = approvedRejectedDateTime;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return  AttachmentPath;
    }

    public String getDescription() {
        return Description;
    }


    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setIsManagement(String isManagement) {
        IsManagement = isManagement;
    }
    public String getIsManagement() {
        return IsManagement;
    }

    public void setIsSelfApproved(String isSelfApproved) {
        IsSelfApproved = isSelfApproved;
    }
    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public void setSender(String sender) {
        Sender = sender;
    }


    public void setStatus(String status) {
        Status = status;
    }


    public void setTotalDelivered(String totalDelivered) {
        TotalDelivered = totalDelivered;
    }

    /**
     * No check ties TotalDelivered or TotalRead to TotalPerson, so the stored counts may be in any
     * relation to each other.
     */
    public void setTotalPerson(String totalPerson) {
        TotalPerson = totalPerson;
    }

    public void setTotalRead(String totalRead) {
        TotalRead = totalRead;
    }


    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }
}
