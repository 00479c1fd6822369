/*
 * Holds one photo entry of a gallery: the numeric gallery id, date, description, attachment id,
 * name and path, a day label, a type code and a read flag. Setters fill each value and getters
 * read it back.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class GalleryPhoto {
    /**
     * Unlike Gallery, the gallery id here is an int, starting at 0.
     */
    private int GalleryId = 0;
    private String GalleryDate = "";
    private String Description = "";
    private String AttachmentId = "";
    private String Attachment = "";
    private String AttachmentPath = "";
    private String day = "";
    /**
     * type starts at 1, not 0, so an entry whose type is never set reads back as 1 from getType.
     */
    private int type = 1;
    /**
     * Stored as a string, so any yes or no reading of it is up to the caller.
     */
    private String isSelfRead = "";

    public void setGalleryId(int galleryId) {
        this.GalleryId = galleryId;
    }

    public String getAttachmentId() {
        return AttachmentId;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getDay() {
        return day;
    }

    public String getDescription() {
        return Description;
    }

    public String getGalleryDate() {
        return GalleryDate;
    }

    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }

    public int getType() {
        return type;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachmentId(String attachmentId) {
        this.AttachmentId = attachmentId;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.AttachmentPath = attachmentPath;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setGalleryDate(String galleryDate) {
        this.GalleryDate = galleryDate;
    }

    public int getGalleryId() {
        return GalleryId;
    }

    public void setAttachment(String attachment) {
        this.Attachment = attachment;
    }

    public void setType(int type) {
        this.type = type;
    }
}
