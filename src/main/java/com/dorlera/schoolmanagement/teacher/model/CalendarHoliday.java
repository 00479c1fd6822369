/*
 * Represents one holiday as five strings defaulting to "", with a getter and setter for each field
 * and no checks on what is stored.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalendarHoliday {
    /**
     * A holiday spans a from date and a to date stored as separate strings. Nothing here compares
     * them, so a to date earlier than the from date is kept as given.
     */
    private String  SchoolHolidayId="",SchoolHolidayFromDate="",SchoolHolidayToDate="",SchoolHoliday="",IsTeacher="";

    public  CalendarHoliday(){}

    public String getIsTeacher() {
        return IsTeacher;
    }

    public String getSchoolHoliday() {
        return SchoolHoliday;
    }

    public String getSchoolHolidayFromDate() {
        return SchoolHolidayFromDate;
    }

    public String getSchoolHolidayId() {
        return SchoolHolidayId;
    }

    public String getSchoolHolidayToDate() {
        return SchoolHolidayToDate;
    }

    public void setIsTeacher(String isTeacher) {
        IsTeacher = isTeacher;
    }

    public void setSchoolHoliday(String schoolHoliday) {
        SchoolHoliday = schoolHoliday;
    }

    public void setSchoolHolidayFromDate(String schoolHolidayFromDate) {
        SchoolHolidayFromDate = schoolHolidayFromDate;
    }

    public void setSchoolHolidayId(String schoolHolidayId) {
        SchoolHolidayId = schoolHolidayId;
    }

    public void setSchoolHolidayToDate(String schoolHolidayToDate) {
        SchoolHolidayToDate = schoolHolidayToDate;
    }
}
