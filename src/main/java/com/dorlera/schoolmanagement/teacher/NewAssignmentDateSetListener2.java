package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Stores the chosen submission date both on screen and in submissionDate.
 */
class NewAssignmentDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final NewAssignmentActivity activity;

    NewAssignmentDateSetListener2(NewAssignmentActivity newAssignmentActivity) {
        activity = newAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int n, int n2, int n3) {
        // Fields 1, 2 and 5 are Calendar YEAR, MONTH and DAY_OF_MONTH; picker and Calendar both
        // count months from zero.
        activity.submissionCalendar.set(1, n);
        activity.submissionCalendar.set(2, n2);
        activity.submissionCalendar.set(5, n3);
        // Day 5 with month index 2 formats as "05-03-" followed by the year.
        String string = new SimpleDateFormat("dd-MM-yyyy").format(activity.submissionCalendar.getTime());
        activity.noteLabel.setText(string);
        activity.submissionDate = string;
    }
}
