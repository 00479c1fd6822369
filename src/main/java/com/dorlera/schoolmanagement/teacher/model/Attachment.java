/*
 * Describes one attachment by name and type, both set by the only constructor, plus an id that
 * starts empty. getFileName and getExtension return the same two fields as getAttachmentName and
 * getAttachmentType.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Attachment {
    public Attachment(String attachmentName, String attachmentType) {
        AttachmentName = attachmentName;
        AttachmentType = attachmentType;
    }

    String AttachmentName = "";

    public String getAttachmentId() {
        return AttachmentId;
    }

    String AttachmentType = "";
    /**
     * Package-private with no setter, so only code in this package can change it from the empty
     * string.
     */
    String AttachmentId = "";


    public String getAttachmentName() {
        return AttachmentName;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public String getFileName() {
        return AttachmentName;
    }

    public String getExtension() {
        return AttachmentType;
    }
}
