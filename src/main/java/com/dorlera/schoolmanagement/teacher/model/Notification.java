/*
 * Holds one notification row: sender, teacher, stage, class and section names, attendance date and
 * type, read and favourite flags, and an attachment list. Every string field starts empty, the
 * list starts empty, and the accessors only store and return references. The list accessors spell
 * out the full package name of Attachment, which is the same class the field declares.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Notification {
    /**
     * Attendance and class fields sit beside the general notification fields, and nothing here
     * requires any of them to be filled for a given NotificationType.
     */
    private String NotificationId = "", NotificationDate = "",
            NotificationType = "", Notification = "", NotificationDetailId = "",
            Sender = "", TeacherName = "", StageName = "",
            ClassName = "", SectionName = "", AttendenceDate = "", AttendenceType="",
            AttachmentPath = "", IsFavourite = "", IsRead = "", Day = "", isSelfRead = "", Id = "";
    /**
     * getAttachment returns this same list object, so items a caller adds become part of this
     * notification.
     */
    private ArrayList<Attachment> Attachment = new ArrayList<>();

    public ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> getAttachment() {
        return Attachment;
    }

    public void setAttendenceDate(String attendenceDate) {
        AttendenceDate = attendenceDate;
    }

    public String getAttendenceDate() {
        return AttendenceDate;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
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

    /**
     * The this qualifier is needed because the parameter has exactly the lower-case field name.
     * IsRead is a separate field with its own setter, so updating one leaves the other as it was.
     */
    public void setIsSelfRead(String isSelfRead) {
        this.isSelfRead = isSelfRead;
    }
    public String getIsSelfRead() {
        return isSelfRead;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotificationDetailId(String notificationDetailId) {
        NotificationDetailId = notificationDetailId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageName() {
        return StageName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    /**
     * Replaces the list reference outright, so passing null makes getAttachment return null rather
     * than an empty list.
     */
    public void setAttachment(ArrayList<com.dorlera.schoolmanagement.teacher.model.Attachment> attachment) {
        Attachment = attachment;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttendenceType(String attendenceType) {
        AttendenceType = attendenceType;
    }

    public String getAttendenceType() {
        return AttendenceType;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public String getNotificationDetailId() {
        return NotificationDetailId;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }
}
