/*
 * Describes one teacher document by id, type id, type name, description, attachment and time
 * added. All are strings defaulting to "", with a getter and setter for each.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Document {

    /**
     * The fields are package-private, so other classes in this package can read or assign them
     * without the accessors. The field DocumentType is a string, not the DocumentType class in the
     * same package.
     */
    String TeacherDocumentId="", DocumentTypeId="", DocumentType="", Description="", Attachment="", AddedOn="";

    public Document(){
    }

    public String getAddedOn() {
        return AddedOn;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getDescription() {
        return Description;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getDocumentTypeId() {
        return DocumentTypeId;
    }

    public String getTeacherDocumentId() {
        return TeacherDocumentId;
    }

    public void setAddedOn(String addedOn) {
        AddedOn = addedOn;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setDocumentTypeId(String documentTypeId) {
        DocumentTypeId = documentTypeId;
    }

    public void setTeacherDocumentId(String teacherDocumentId) {
        TeacherDocumentId = teacherDocumentId;
    }
}
