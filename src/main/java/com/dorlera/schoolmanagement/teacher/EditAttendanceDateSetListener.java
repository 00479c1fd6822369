/*
 * Accepts a date picked while editing attendance: the day goes into activity.calendar, is
 * reformatted to the yyyy-MM-dd form passed to databaseHelper, and is shown only if nothing is
 * stored for that day, class and section.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class EditAttendanceDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditAttendanceActivity activity;

    EditAttendanceDateSetListener(EditAttendanceActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so month passes through unchanged.
        activity.calendar.set(Calendar.MONTH, month);
        activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        String date = "";
        SimpleDateFormat fomat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        date = fomat.format(activity.calendar.getTime());
        String shortdate = "2016-01-01";
        try {
            if(!date.equalsIgnoreCase("")) {
                Date da = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date);
                // Example: day 5 with month index 2 becomes 05-03-<year> for display and
                // <year>-03-05 for the lookup; if parsing fails, shortdate keeps its preset value.
                shortdate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(da);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        Attendance result = activity.databaseHelper.getAttendance(shortdate, activity.selectedClassName, activity.selectedSectionName);
        // A stored date of "Nil" or empty means no record, so only then are dateText and remark
        // set; activity.calendar holds the picked day either way.
        if(result.getAttendanceDate().equalsIgnoreCase("Nil") || result.getAttendanceDate().equalsIgnoreCase("")) {
            activity.dateText.setText(date);
            activity.remark = date;
        }
        else {
            activity.dialogUtility.showMessage("Attendance Already Exist.");
        }
        activity.todayCalendar = Calendar.getInstance();
    }
}
