/*
 * Holds a gallery entry as id, title, date-time, sender, attachment path and an Attachment list,
 * each with a getter and setter; strings and the list start empty, so nothing reads null unless a
 * setter was given null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class AuthGallery {

    private String GalleryId = "";
    private String Gallery= "";
    private String GalleryDateTime = "";
    private String Sender = "";
    /**
     * The getter returns this list itself and setAttachment replaces it without copying, so the
     * gallery's items and the caller's list are the same object.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<Attachment>();
    private String AttachmentPath = "";

    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setGallery(String gallery) {
        Gallery = gallery;
    }

    public String getGallery() {
        return Gallery;
    }

    public void setGalleryId(String galleryId) {
        GalleryId = galleryId;
    }

    public String getGalleryId() {
        return GalleryId;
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

    public void setGalleryDateTime(String galleryDateTime) {
        GalleryDateTime = galleryDateTime;
    }

    public String getGalleryDateTime() {
        return GalleryDateTime;
    }


    public void setSender(String Sender) {
        this.Sender = Sender;
    }


    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }

}
