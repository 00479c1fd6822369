package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class NewOfflineAssignmentSimpleDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentSimpleDateSetListener(NewOfflineAssignmentActivity newOfflineAssignmentActivity) {
        this.activity = newOfflineAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. DatePicker months start at 0, as
        // Calendar's do.
        this.activity.submissionDate.set(1, year);
        this.activity.submissionDate.set(2, month);
        this.activity.submissionDate.set(5, dayOfMonth);
        // Unlike the given-date listener, this leaves the given date untouched.
        String dateValue = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.submissionDate.getTime());
        this.activity.submissionDateText.setText(dateValue);
        this.activity.submissionDateValue = dateValue;
    }
}
