/*
 * Writes the date chosen in a date picker into the activity's submission calendar, then shows it
 * and stores it as formatted text.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewAssignmentDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final NewAssignmentActivity activity;

    NewAssignmentDateSetListener2(NewAssignmentActivity newAssignmentActivity) {
        activity = newAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Picker and Calendar both count months from zero.
        activity.submissionCalendar.set(Calendar.YEAR, year);
        activity.submissionCalendar.set(Calendar.MONTH, month);
        activity.submissionCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The pattern dd-MM-yyyy gives a two-digit day and month and a four-digit year joined by
        // hyphens; time fields already in the calendar are kept but not shown.
        String dateText = new SimpleDateFormat("dd-MM-yyyy").format(activity.submissionCalendar.getTime());
        activity.noteLabel.setText(dateText);
        // The label and the field hold the same string.
        activity.submissionDate = dateText;
    }
}
