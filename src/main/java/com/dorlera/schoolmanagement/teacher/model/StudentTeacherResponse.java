/*
 * Carries one response entry linking a student-side and a teacher-side id with a description,
 * status, timestamp, type and attachments.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class StudentTeacherResponse {
    private String HomeworkStudentDetailsId = "";
    private String HomeworkTeacherDetailsId = "";
    private String Description = "";
    private String Status = "";
    /**
     * AddedOn is stored as text with no parsing, so ordering by it depends on the string format
     * callers supply.
     */
    private String AddedOn = "";
    /**
     * Initialised empty, so getAttachment returns a list rather than null until setAttachment
     * replaces it.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();
    private String AttachmentPath = "";
    private String Type = "";

    public String getAddedOn() {
        return AddedOn;
    }

    /**
     * The returned list is this object's own, so caller changes to it alter the response.
     */
    public ArrayList<Attachment> getAttachment() {
        return Attachment;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * The two detail ids are independent strings; setting one does not check or update the other.
     */
    public void setHomeworkStudentDetailsId(String HomeworkStudentDetailsId) {
        this.HomeworkStudentDetailsId = HomeworkStudentDetailsId;
    }

    public String getHomeworkStudentDetailsId() {
        return HomeworkStudentDetailsId;
    }

    public String getHomeworkTeacherDetailsId() {
        return HomeworkTeacherDetailsId;
    }

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public void setAddedOn(String AddedOn) {
        this.AddedOn = AddedOn;
    }

    public void setAttachmentPath(String AttachmentPath) {
        this.AttachmentPath = AttachmentPath;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public String getDescription() {
        return Description;
    }

    public void setHomeworkTeacherDetailsId(String HomeworkTeacherDetailsId) {
        this.HomeworkTeacherDetailsId = HomeworkTeacherDetailsId;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * Keeps the passed reference without copying; passing null makes getAttachment return null.
     */
    public void setAttachment(ArrayList<Attachment> mAttachment) {
        this.Attachment = mAttachment;
    }
}
