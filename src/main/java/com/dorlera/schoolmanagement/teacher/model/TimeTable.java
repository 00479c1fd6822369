/*
 * A weekly timetable: Success and Deactive strings plus one public list of TimeTableResult slots
 * per weekday, each starting empty, so a day with no slots reads as an empty list rather than
 * null.
 */
package com.dorlera.schoolmanagement.teacher.model;

import java.util.ArrayList;
import java.util.List;

public class TimeTable {
    public String Success="";
    public String Deactive="";
    public List<TimeTableResult> ResultMonday = new ArrayList<>();
    public List<TimeTableResult> ResultTuesday = new ArrayList<>();
    public List<TimeTableResult> ResultWednesday = new ArrayList<>();
    public List<TimeTableResult> ResultThursday = new ArrayList<>();
    public List<TimeTableResult> ResultFriday = new ArrayList<>();
    public List<TimeTableResult> ResultSaturday = new ArrayList<>();
    public List<TimeTableResult> ResultSunday = new ArrayList<>();
}
