/*
 * Declares six package-private string fields for an exam slot, each starting as "", with only a
 * no-argument constructor.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class CalenderExamSchedule {
    String ExamScheduleId="",ExamName="",ExamDate="",ExamStartTime="",ExamEndTime="",SubjectName="";
    public CalenderExamSchedule(){}
}
