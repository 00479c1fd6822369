/*
 * Groups twelve result lists for a teacher calendar: two per item kind (ExamSchedule,
 * CalendarHomework, CalendarAssignment, CalendarHoliday, CalendarEvent, Food), one plain and one
 * named Delete. Each list is created empty at construction. Each getter hands back the same live
 * ArrayList, and the class has no setters, so callers fill or read the contents through the
 * returned reference.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;

public class Calender {

    /**
     * Package-private and non-null from construction; when nothing has been added, a getter
     * returns an empty list, not null.
     */
    ArrayList<ExamSchedule> TeacherCalendarExamScheduleResult=new ArrayList<ExamSchedule>();
    ArrayList<CalendarHomework> TeacherCalendarStudentHomeworkResult=new ArrayList<CalendarHomework>();
    ArrayList<CalendarAssignment> TeacherCalendarStudentAssignmentResult=new ArrayList<CalendarAssignment>();
    ArrayList<CalendarHoliday> TeacherCalendarSchoolHolidayResult=new ArrayList<CalendarHoliday>();
    ArrayList<CalendarEvent>TeacherCalendarSchoolEventResult=new ArrayList<CalendarEvent>();
    /**
     * Each Delete list uses the same element type as its plain counterpart, so entries of one pair
     * fit in either list without conversion.
     */
    ArrayList<ExamSchedule> TeacherCalendarDeleteExamScheduleResult=new ArrayList<ExamSchedule>();
    ArrayList<CalendarHomework> TeacherCalendarDeleteStudentHomeworkResult=new ArrayList<CalendarHomework>();
    ArrayList<CalendarAssignment> TeacherCalendarDeleteStudentAssignmentResult=new ArrayList<CalendarAssignment>();
    ArrayList<CalendarHoliday> TeacherCalendarDeleteSchoolHolidayResult=new ArrayList<CalendarHoliday>();
    ArrayList<CalendarEvent>TeacherCalendarDeleteSchoolEventResult=new ArrayList<CalendarEvent>();
    ArrayList<Food>TeacherCalendarFoodResult=new ArrayList<Food>();
    ArrayList<Food> TeacherCalendarDeleteFoodResult=new ArrayList<Food>();

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object's state. The same holds for every getter below.
     */
    public ArrayList<CalendarAssignment> getTeacherCalendarStudentAssignmentResult() {
        return TeacherCalendarStudentAssignmentResult;
    }

    public ArrayList<CalendarAssignment> getTeacherCalendarDeleteStudentAssignmentResult() {
        return TeacherCalendarDeleteStudentAssignmentResult;
    }

    public ArrayList<CalendarEvent> getTeacherCalendarDeleteSchoolEventResult() {
        return TeacherCalendarDeleteSchoolEventResult;
    }

    public ArrayList<ExamSchedule> getTeacherCalendarDeleteExamScheduleResult() {
        return TeacherCalendarDeleteExamScheduleResult;
    }

    public ArrayList<CalendarHoliday> getTeacherCalendarDeleteSchoolHolidayResult() {
        return TeacherCalendarDeleteSchoolHolidayResult;
    }

    public ArrayList<CalendarHomework> getTeacherCalendarDeleteStudentHomeworkResult() {
        return TeacherCalendarDeleteStudentHomeworkResult;
    }

    public ArrayList<CalendarEvent> getTeacherCalendarSchoolEventResult() {
        return TeacherCalendarSchoolEventResult;
    }

    public ArrayList<ExamSchedule> getTeacherCalendarExamScheduleResult() {
        return TeacherCalendarExamScheduleResult;
    }

    public ArrayList<CalendarHoliday> getTeacherCalendarSchoolHolidayResult() {
        return TeacherCalendarSchoolHolidayResult;
    }

    public ArrayList<CalendarHomework> getTeacherCalendarStudentHomeworkResult() {
        return TeacherCalendarStudentHomeworkResult;
    }

    public ArrayList<Food> getTeacherCalendarDeleteFoodResult() {
        return TeacherCalendarDeleteFoodResult;
    }

    public ArrayList<Food> getTeacherCalendarFoodResult() {
        return TeacherCalendarFoodResult;
    }
}
