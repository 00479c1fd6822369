/*
 * Handles a date picked for new attendance. It stores the date in the activity's calendar and
 * checks the local database for attendance already recorded for that date, class and section. It
 * then either shows the date or warns that attendance exists.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class AttendanceDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewAttendanceActivity activity;

    AttendanceDateSetListener(NewAttendanceActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Month is zero-based, as DatePicker supplies it.
        this.activity.selectedDate.set(Calendar.YEAR, year);
        this.activity.selectedDate.set(Calendar.MONTH, month);
        this.activity.selectedDate.set(Calendar.DAY_OF_MONTH, day);
        // The date is shown as dd-MM-yyyy but looked up as yyyy-MM-dd, so it is formatted, parsed
        // back and reformatted. Day 5 of month index 2 gives 05-03-<year> for display and
        // <year>-03-05 for the query.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String strDate = simpleDateFormat.format(this.activity.selectedDate.getTime());
        String outputDate = "2016-01-01";
        // If parsing throws, outputDate keeps its preset value and the lookup still runs with it.
        try {
            if (!strDate.equalsIgnoreCase("")) {
                Date date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(strDate);
                outputDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Attendance attendance = this.activity.databaseHelper.getAttendance(outputDate, this.activity.className, this.activity.sectionName);
        // A date of Nil or empty means no record exists for that day, so the date is accepted.
        // Otherwise it is rejected with an alert and dateText stays unchanged.
        if (attendance.getAttendanceDate().equalsIgnoreCase("Nil") || attendance.getAttendanceDate().equalsIgnoreCase("")) {
            this.activity.dateText.setText(strDate);
            this.activity.statusText = strDate;
        } else {
            this.activity.dialogUtility.showAlert("Attendance Already Exist.");
        }
        // currentDate is reset to now whether or not the pick was accepted.
        this.activity.currentDate = Calendar.getInstance();
    }
}
