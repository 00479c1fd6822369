package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class EditAssignmentDateListener implements DatePickerDialog.OnDateSetListener {

    final EditAssignmentActivity activity;

    EditAssignmentDateListener(EditAssignmentActivity editAssignmentActivity) {
        this.activity = editAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month arrives zero-based.
        this.activity.submissionCalendar.set(1, year);
        this.activity.submissionCalendar.set(2, month);
        this.activity.submissionCalendar.set(5, day);
        // Day 9 with month index 11 is stored as "09-12-" plus the year.
        String format = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.submissionCalendar.getTime());
        this.activity.submissionDateText.setText(format);
        this.activity.submissionDate = format;
    }
}
