/*
 * Holds one holiday entry: its id, name, description, a student date range, a teacher date range
 * and a teacher flag, all as strings starting at "". getStartDate and getEndDate give the teacher
 * range, while the student range is reachable only through its own getters.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class Holiday {

    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly without the setters.
     */
    String HolidayId = "";
    String Holiday = "";
    String Description = "";
    String StudentHolidayFromDate = "";
    String StudentHolidayToDate = "";
    String TeacherHolidayFromDate = "";
    String TeacherHolidayToDate = "";
    /**
     * IsTeacher is kept as a string; nothing here turns it into a boolean or uses it to choose
     * between the two ranges.
     */
    String IsTeacher = "";


    public String getDescription() {
        return Description;
    }

    public String getHoliday() {
        return Holiday;
    }

    public String getHolidayId() {
        return HolidayId;
    }

    public String getIsTeacher() {
        return IsTeacher;
    }

    public String getStudentHolidayFromDate() {
        return StudentHolidayFromDate;
    }

    public String getStudentHolidayToDate() {
        return StudentHolidayToDate;
    }

    public String getTeacherHolidayFromDate() {
        return TeacherHolidayFromDate;
    }

    public String getTeacherHolidayToDate() {
        return TeacherHolidayToDate;
    }

    /**
     * The teacher's range, as the holiday list shows it.
     */
    public String getStartDate() {
        return TeacherHolidayFromDate;
    }

    /**
     * Pairs with getStartDate, returning TeacherHolidayToDate. A change to which range is shown
     * must update both methods.
     */
    public String getEndDate() {
        return TeacherHolidayToDate;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setHoliday(String holiday) {
        this.Holiday = holiday;
    }

    public void setHolidayId(String holidayId) {
        this.HolidayId = holidayId;
    }

    public void setIsTeacher(String isTeacher) {
        this.IsTeacher = isTeacher;
    }

    public void setStudentHolidayFromDate(String studentHolidayFromDate) {
        this.StudentHolidayFromDate = studentHolidayFromDate;
    }

    public void setStudentHolidayToDate(String studentHolidayToDate) {
        this.StudentHolidayToDate = studentHolidayToDate;
    }

    public void setTeacherHolidayFromDate(String teacherHolidayFromDate) {
        this.TeacherHolidayFromDate = teacherHolidayFromDate;
    }

    public void setTeacherHolidayToDate(String teacherHolidayToDate) {
        this.TeacherHolidayToDate = teacherHolidayToDate;
    }


}
