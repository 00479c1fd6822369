/*
 * Holds one attendance summary for a class and section: date, day, type, a total per status and
 * one list of AttendanceName entries per status (present, absent, late, leave, half day, on duty).
 * The totals are strings set separately from the lists, and no method computes one from the other,
 * so TotalPresent need not equal PresentStudent.size() unless whoever fills the object keeps them
 * in step. It also carries a public DeleteResult list whose inner classes group class, date and
 * section entries under a type.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.List;

public class Attendance {
    /**
     * These strings have no initialiser, so each of their getters returns null until its setter
     * runs, unlike the model classes that default to empty strings.
     */
    private String AttendanceDate;
    private String AttendanceId;
    private String ClassName;
    private String Day;
    private String SectionName;
    /**
     * Totals are text, so joining them without parsing, e.g. TotalPresent "12" plus TotalAbsent
     * "3", yields "123" instead of 15.
     */
    private String TotalAbsent;
    private String TotalHalfDay;
    private String TotalLate;
    private String TotalLeave;
    private String TotalOnDuty;
    private String TotalPresent;
    private String TotalStudent;
    private String Type;

    public List<AttendanceName> getAbsetStudent() {
        return AbsetStudent;
    }

    public void setHalfDayStudent(List<AttendanceName> halfDayStudent) {
        HalfDayStudent = halfDayStudent;
    }

    public void setLateStudent(List<AttendanceName> lateStudent) {
        LateStudent = lateStudent;
    }

    public void setLeaveStudent(List<AttendanceName> leaveStudent) {
        LeaveStudent = leaveStudent;
    }

    public void setOnDutyStudent(List<AttendanceName> onDutyStudent) {
        OnDutyStudent = onDutyStudent;
    }

    public void setPresentStudent(List<AttendanceName> presentStudent) {
        PresentStudent = presentStudent;
    }

    public List<AttendanceName> getLateStudent() {
        return LateStudent;
    }

    public List<AttendanceName> getLeaveStudent() {
        return LeaveStudent;
    }

    public List<AttendanceName> getOnDutyStudent() {
        return OnDutyStudent;
    }

    public List<AttendanceName> getPresentStudent() {
        return PresentStudent;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getTotalAbsent() {
        return TotalAbsent;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTotalLate() {
        return TotalLate;
    }

    public String getTotalLeave() {
        return TotalLeave;
    }

    public String getTotalOnDuty() {
        return TotalOnDuty;
    }

    public String getTotalPresent() {
        return TotalPresent;
    }

    public String getTotalStudent() {
        return TotalStudent;
    }

    public String getType() {
        return Type;
    }

    /**
     * Each status list starts empty, so iterating a fresh instance works; the setters replace the
     * list reference, null included, and the getters return the stored list itself, so edits
     * through it change this object.
     */
    private List<AttendanceName> PresentStudent = new ArrayList<AttendanceName>();
    private List<AttendanceName> AbsetStudent = new ArrayList<AttendanceName>();
    private List<AttendanceName> LateStudent = new ArrayList<AttendanceName>();
    private List<AttendanceName> LeaveStudent = new ArrayList<AttendanceName>();
    private List<AttendanceName> HalfDayStudent = new ArrayList<AttendanceName>();
    private List<AttendanceName> OnDutyStudent = new ArrayList<AttendanceName>();

    public void setAbsetStudent(List<AttendanceName> absetStudent) {
        AbsetStudent = absetStudent;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing Attendance instance, written
     * attendance.new DeleteResult(); its Attendance list field has no initialiser and is null
     * until assigned.
     */
    public class DeleteResult {
        public List<Attendances> Attendance;
        public String Type;


        /**
         * Also non-static, so an instance needs a DeleteResult to enclose it, e.g. result.new
         * Attendances(); its three fields start null.
         */
        public class Attendances{
            public String ClassName;
            public String Date;
            public String SectionName;
        }
    }

    /**
     * Public and mutable with no getter or setter, so callers read and replace it directly; it
     * starts as an empty list.
     */
    public List<DeleteResult> DeleteResult = new ArrayList<DeleteResult>();

    public String getAttendanceDate() {
        return AttendanceDate;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public List<AttendanceName> getHalfDayStudent() {
        return HalfDayStudent;
    }

    public void setTotalHalfDay(String totalHalfDay) {
        TotalHalfDay = totalHalfDay;
    }

    public void setTotalLate(String totalLate) {
        TotalLate = totalLate;
    }

    public void setTotalLeave(String totalLeave) {
        TotalLeave = totalLeave;
    }

    public void setTotalOnDuty(String totalOnDuty) {
        TotalOnDuty = totalOnDuty;
    }

    public void setTotalPresent(String totalPresent) {
        TotalPresent = totalPresent;
    }

    public void setTotalStudent(String totalStudent) {
        TotalStudent = totalStudent;
    }

    public String getTotalHalfDay() {
        return TotalHalfDay;
    }

    public void setAttendanceDate(String attendanceDate) {
        AttendanceDate = attendanceDate;
    }

    public void setAttendanceId(String attendanceId) {
        AttendanceId = attendanceId;
    }

    public String getAttendanceId() {
        return AttendanceId;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDay() {
        return Day;
    }

    public void setTotalAbsent(String totalAbsent) {
        TotalAbsent = totalAbsent;
    }




}
