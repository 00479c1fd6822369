/*
 * Holds a teacher's entry in a chat group as six strings. None of the fields has an initializer,
 * so each getter returns null until its setter has run.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ChatGroupDetails {
    /**
     * readDeliver has a setter but no getter in this class, so a value stored there cannot be read
     * back through these methods.
     */
    private String TeacherId, TeacherName, TeacherPhoto, ClassSection, dateTime, readDeliver;


    public ChatGroupDetails(){}

    public String getClassSection() {
        return ClassSection;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        TeacherPhoto = teacherPhoto;
    }

    public void setClassSection(String classSection) {
        ClassSection = classSection;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setReadDeliver(String readDeliver) {
        this.readDeliver = readDeliver;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTeacherPhoto() {
        return TeacherPhoto;
    }
}
