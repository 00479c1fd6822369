/*
 * Holds one consent item as strings: its text, sender, dates, option settings, approval details,
 * delivery and read counts, and flags. It also holds three lists and an answered flag. The strings
 * start as "" except Day, which stays null until setDay runs. The lists start empty and pass by
 * reference in both directions, so the model shares them with whoever set or fetched them.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Consent {
    /**
     * TeacherCount, ParentCount, TotalPerson, TotalDelivered and TotalRead are stored as text. A
     * caller doing arithmetic must parse them, and Integer.parseInt throws NumberFormatException
     * on the "" default.
     */
    private String Id="",isSelfRead="",ConsentId="",Consent="",IsOptionRadio="",IsOptionCheckBox="",MaxOptions="",StartDate="",EndDate="",AddedOn="",TeacherCount="",ParentCount="",Sender="",AttachmentPath="",IsFavourite="",IsRecipient="",TotalPerson="",TotalDelivered="",TotalRead="",IsManagement="",IsSelfApproved="",Status="",ApprovedRejectedBy="",ApprovedRejectedDateTime="",Day;
    /**
     * Options and ConsentAnswerOptions are separate lists of the same element type, each starting
     * empty, so filling one leaves the other untouched.
     */
    private ArrayList<Options> Options=new ArrayList<>(),ConsentAnswerOptions=new ArrayList<>();
    /**
     * The Attachment list is separate from the single AttachmentPath string; setting one does not
     * update the other.
     */
    private ArrayList<Attachment> Attachment =new ArrayList<>();
    /**
     * IsAnswer is a boxed Boolean starting at false. setIsAnswer(null) is accepted, after which
     * getIsAnswer returns null and throws if unboxed in a condition.
     */
    private Boolean IsAnswer= false;

    public Consent()   { }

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

    public void setApprovedRejectedBy(String approvedRejectedBy) {
        ApprovedRejectedBy = approvedRejectedBy;
    }

    public String getApprovedRejectedBy() {
        return ApprovedRejectedBy;
    }

    public String getApprovedRejectedDateTime() {
        return ApprovedRejectedDateTime;
    }

    public void setConsent(String consent) {
        Consent = consent;
    }

    public void setConsentId(String consentId) {
        ConsentId = consentId;
    }

    public String getConsent() {
        return Consent;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * The parameter shadows the field, so the this qualifier is needed. Without it the parameter
     * would be assigned to itself and Id would stay "".
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setIsManagement(String isManagement) {
        IsManagement = isManagement;
    }

    public String getId() {
        return Id;
    }

    public void setIsOptionRadio(String isOptionRadio) {
        IsOptionRadio = isOptionRadio;
    }

    public void setIsRecipient(String isRecipient) {
        IsRecipient = isRecipient;
    }

    public void setIsSelfApproved(String isSelfApproved) {
        IsSelfApproved = isSelfApproved;
    }

    /**
     * isSelfRead is the lower-case field name, so its parameter has the same name and needs this.,
     * as setId does.
     */
    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public String getIsRecipient() {
        return IsRecipient;
    }

    public void setParentCount(String parentCount) {
        ParentCount = parentCount;
    }

    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getMaxOptions() {
        return MaxOptions;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTeacherCount(String teacherCount) {
        TeacherCount = teacherCount;
    }

    public void setTotalDelivered(String totalDelivered) {
        TotalDelivered = totalDelivered;
    }

    public void setTotalPerson(String totalPerson) {
        TotalPerson = totalPerson;
    }

    public void setTotalRead(String totalRead) {
        TotalRead = totalRead;
    }

    public String getTeacherCount() {
        return TeacherCount;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public Boolean getIsAnswer() {
        return IsAnswer;
    }

    public void setApprovedRejectedDateTime(String approvedRejectedDateTime) {
        ApprovedRejectedDateTime = approvedRejectedDateTime;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

    /**
     * Returns the live list, so adding to the result adds to this consent's attachments.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setDay(String day) {
        Day = day;
    }

    public ArrayList<Options> getConsentAnswerOptions() {
        return ConsentAnswerOptions;
    }

    public String getConsentId() {
        return ConsentId;
    }

    public String getDay() {
        return Day;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setIsOptionCheckBox(String isOptionCheckBox) {
        IsOptionCheckBox = isOptionCheckBox;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public String getIsManagement() {
        return IsManagement;
    }

    public String getIsOptionCheckBox() {
        return IsOptionCheckBox;
    }

    public String getIsOptionRadio() {
        return IsOptionRadio;
    }

    public void setMaxOptions(String maxOptions) {
        MaxOptions = maxOptions;
    }

    public String getIsSelfApproved() {
        return IsSelfApproved;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    /**
     * Returns the stored list itself; getConsentAnswerOptions behaves the same way for its own
     * list.
     */
    public ArrayList<Options> getOptions() {
        return Options;
    }

    public String getParentCount() {
        return ParentCount;
    }

    public String getSender() {
        return Sender;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setIsAnswer(Boolean isAnswer) {
        IsAnswer = isAnswer;
    }

    /**
     * Replaces the list reference rather than copying elements, so later changes to the passed
     * list show up here. Passing null makes getConsentAnswerOptions return null.
     */
    public void setConsentAnswerOptions(ArrayList<Options> consentAnswerOptions) {
        ConsentAnswerOptions = consentAnswerOptions;
    }

    public void setOptions(ArrayList<Options> options) {
        Options = options;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }
}
