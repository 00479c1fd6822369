/*
 * Holds a consent request as id, text, date-time, option text, sender, attachment path and an
 * Attachment list, with a getter and setter for each; all start empty and setters store values
 * unchanged.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthConsent {

    private String ConsentId = "";
    private String Consent = "";
    private String ConsentDateTime = "";
    /**
     * ConsentOption is held as one string with no parsing here; any structure it carries is
     * interpreted by the caller.
     */
    private String ConsentOption = "";
    private String Sender = "";
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
    private String AttachmentPath = "";


    /**
     * Returns the stored list itself, and setAttachment replaces it without copying, so the object
     * and the caller share one list.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setConsent(String consent) {
        Consent = consent;
    }

    public String getConsent() {
        return Consent;
    }

    public void setConsentId(String consentId) {
        ConsentId = consentId;
    }

    public String getConsentId() {
        return ConsentId;
    }

    public String getConsentOption() {
        return ConsentOption;
    }

    public String getSender() {
        return Sender;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setConsentDateTime(String consentDateTime) {
        ConsentDateTime = consentDateTime;
    }

    public String getConsentDateTime() {
        return ConsentDateTime;
    }

    public void setConsentOption(String consentOption) {
        ConsentOption = consentOption;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }


}
