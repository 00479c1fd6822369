/*
 * Date picker callback for the submission date: it writes the chosen day into submissionDate and
 * both shows and stores it as dd-MM-yyyy text.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewOfflineAssignmentSimpleDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentSimpleDateSetListener(NewOfflineAssignmentActivity newOfflineAssignmentActivity) {
        this.activity = newOfflineAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, as Calendar's do.
        this.activity.submissionDate.set(Calendar.YEAR, year);
        this.activity.submissionDate.set(Calendar.MONTH, month);
        this.activity.submissionDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only year, month and day are replaced, so the time of day already in submissionDate is
        // kept; the text uses the same pattern as the given date.
        String dateValue = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.submissionDate.getTime());
        this.activity.submissionDateText.setText(dateValue);
        this.activity.submissionDateValue = dateValue;
    }
}
