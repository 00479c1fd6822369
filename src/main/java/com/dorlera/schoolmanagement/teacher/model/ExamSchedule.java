/*
 * Holds one exam timetable entry together with exam-level details such as date, exam name,
 * description, class and division, using strings for every value including times and marks.
 * Callers fill it through the setters and read it back through the getters. The nested Result rows
 * live in a list that the object creates itself; callers reach that list through getResult and
 * change it in place.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class ExamSchedule {

    /**
     * Every String field except Day starts as an empty string, so its getter returns "" rather
     * than null until a setter runs.
     */
    private String ExamScheduleId = "";
    private String SubjectName = "";
    private String SubjectShortCode = "";
    private String DayName = "";
    private String Intime = "";
    private String OutTime = "";
    private String MaxMarks = "";
    private String IsSubject = "";

    /**
     * The list is created along with the object and has no setter, so it is the only Result list
     * this object ever exposes.
     */
    private ArrayList<ExamSchedule.Result> Result = new ArrayList<>();

    private String ExamDate = "";
    private String ExamOrderName = "";
    private String ExamName = "";
    private String ExamDescription = "";
    private String ClassName = "";
    private String DivisionName = "";
    /**
     * Day has no initializer, so getDay returns null until setDay is called, unlike the
     * neighbouring fields.
     */
    private String Day;

    public String getClassName() {
        return ClassName;
    }

    public String getDay() {
        return Day;
    }

    public String getDayName() {
        return DayName;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public String getExamDescription() {
        return ExamDescription;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getExamOrderName() {
        return ExamOrderName;
    }

    public String getExamScheduleId() {
        return ExamScheduleId;
    }

    public String getIntime() {
        return Intime;
    }

    public String getIsSubject() {
        return IsSubject;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setSubjectName(String subjectName) {
        this.SubjectName = subjectName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public void setDay(String day) {
        this.Day = day;
    }

    public void setDayName(String dayName) {
        this.DayName = dayName;
    }

    public void setDivisionName(String divisionName) {
        this.DivisionName = divisionName;
    }

    public void setExamDate(String examDate) {
        this.ExamDate = examDate;
    }

    public void setExamDescription(String examDescription) {
        this.ExamDescription = examDescription;
    }

    public void setExamName(String examName) {
        this.ExamName = examName;
    }

    public void setExamOrderName(String examOrderName) {
        this.ExamOrderName = examOrderName;
    }

    public void setExamScheduleId(String examScheduleId) {
        this.ExamScheduleId = examScheduleId;
    }

    public void setIntime(String intime) {
        this.Intime = intime;
    }

    public void setIsSubject(String isSubject) {
        this.IsSubject = isSubject;
    }

    public void setMaxMarks(String maxMarks) {
        this.MaxMarks = maxMarks;
    }

    public void setOutTime(String outTime) {
        this.OutTime = outTime;
    }

    /**
     * Result is a non-static inner class, so each instance needs an enclosing ExamSchedule, as in
     * schedule.new Result(). Its public fields start as null, not "".
     */
    public class Result {

        public String ExamScheduleId;
        public String SubjectName;
        public String SubjectShortCode;
        public String DayName;
        public String Intime;
        public String OutTime;
        public String MaxMarks;
        public String IsSubject;
        public String ExamDate;
    }

    /**
     * The stored list itself is returned, not a copy, so items a caller adds or removes here show
     * up in this schedule.
     */
    public ArrayList<ExamSchedule.Result> getResult() {
        return Result;
    }

    public void setSubjectShortCode(String subjectShortCode) {
        this.SubjectShortCode = subjectShortCode;
    }


}
