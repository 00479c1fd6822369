/*
 * Holds one gallery post: its description, date, sender, a list of attachments, a favourite flag,
 * delivery and read counts, and approval details. Setters fill each value and getters read it
 * back. Counts and flags are kept as strings, so any numeric or boolean meaning is left to the
 * code that reads them.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Gallery {

    private String GalleryId = "";
    private String Description = "";
    private String GalleryDate = "";
    private String Sender = "";

    /**
     * Starts as an empty list. setAttachment replaces this reference rather than copying into it,
     * so after setAttachment(list) the caller's list and getAttachment() are the same object.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    private String AttachmentPath = "";
    private String IsFavourite = "";
    private String AttachmentName = "";
    /**
     * Section is the only numeric field here and starts at 0.
     */
    private int Section = 0;
    /**
     * TotalPerson, TotalDelivered and TotalRead are strings, so a value like "12" must be parsed
     * by the reader before any arithmetic.
     */
    private String TotalPerson = "";
    private String TotalDelivered = "";
    private String TotalRead = "";
    private String IsManagement = "";
    private String IsSelfApproved = "";
    private String Status = "";
    private String ApprovedRejectedBy = "";
    private String ApprovedRejectedDateTime = "";
    private String AddedOn = "";

    public String getAddedOn() {
        return AddedOn;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedDateTime() {
        return ApprovedRejectedDateTime;
    }

    /**
     * The stored list is returned directly, so changes made through it alter this Gallery.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String string) {
        this.Description = string;
    }

    public String getDescription() {
        return Description;
    }

    public void setGalleryId(String string) {
        this.GalleryId = string;
    }

    public String getGalleryId() {
        return GalleryId;
    }

    public void setIsManagement(String IsManagement) {
        this.IsManagement = IsManagement;
    }

    public String getIsManagement() {
        return IsManagement;
    }

    public String getIsSelfApproved() {
        return IsSelfApproved;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setTotalDelivered(String totalDelivered) {
        this.TotalDelivered = totalDelivered;
    }

    public void setTotalPerson(String totalPerson) {
        this.TotalPerson = totalPerson;
    }

    public String getTotalPerson() {
        return TotalPerson;
    }

    public String getTotalRead() {
        return TotalRead;
    }

    public void setAddedOn(String AddedOn) {
        this.AddedOn = AddedOn;
    }

    public void setApprovedRejectedBy(String ApprovedRejectedBy) {
        this.ApprovedRejectedBy = ApprovedRejectedBy;
    }

    public void setApprovedRejectedDateTime(String ApprovedRejectedDateTime) {
        this.ApprovedRejectedDateTime = ApprovedRejectedDateTime;
    }


    public void setAttachmentPath(String attachmentPath) {
        this.AttachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setGalleryDate(String string) {
        this.GalleryDate = string;
    }

    public String getGalleryDate() {
        return GalleryDate;
    }

    public void setIsFavourite(String isFavourite) {
        this.IsFavourite = isFavourite;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setIsSelfApproved(String isSelfApproved) {
        this.IsSelfApproved = isSelfApproved;
    }

    public void setSender(String string) {
        this.Sender = string;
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

    public void setTotalRead(String totalRead) {
        this.TotalRead = totalRead;
    }

    /**
     * A null argument is stored as is, after which getAttachment returns null instead of an empty
     * list.
     */
    public void setAttachment(ArrayList<Attachment> attachments) {
        this.Attachment = attachments;
    }
}
