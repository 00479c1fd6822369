/*
 * Describes one school information entry: an id, title, description, sort order and a named, typed
 * attachment, each stored as a string.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class SchoolInformation {
    /**
     * These fields have no initializer, so every getter returns null until the matching setter
     * runs.
     */
    private String AttachmentName;
    private String AttachmentType;
    private String Description;
    private String SchoolInformationId;
    /**
     * SortOrder is text, so a string comparison puts "10" before "2"; callers wanting numeric
     * order must parse it.
     */
    private String SortOrder;
    private String Title;

    public String getAttachmentName() {
        return AttachmentName;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public String getDescription() {
        return Description;
    }

    public String getSchoolInformationId() {
        return SchoolInformationId;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setAttachmentName(String AttachmentName) {
        this.AttachmentName = AttachmentName;
    }

    public void setAttachmentType(String AttachmentType) {
        this.AttachmentType = AttachmentType;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setSchoolInformationId(String SchoolInformationId) {
        this.SchoolInformationId = SchoolInformationId;
    }

    public void setSortOrder(String SortOrder) {
        this.SortOrder = SortOrder;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
