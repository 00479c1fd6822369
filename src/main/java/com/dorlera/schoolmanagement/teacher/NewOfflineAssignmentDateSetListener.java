/*
 * Date picker callback for the given date: it stores the chosen day in givenDate, shows it as
 * dd-MM-yyyy, and resets the submission date so that one has to be picked again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.child1st.citizen.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewOfflineAssignmentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewOfflineAssignmentActivity activity;

    NewOfflineAssignmentDateSetListener(NewOfflineAssignmentActivity newOfflineAssignmentActivity) {
        this.activity = newOfflineAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Both DatePicker and Calendar count months from 0.
        this.activity.givenDate.set(Calendar.YEAR, year);
        this.activity.givenDate.set(Calendar.MONTH, month);
        this.activity.givenDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // MM prints the zero-based Calendar month plus one, so a picker month of 0 appears as 01,
        // and dd pads a day of 5 to 05.
        String dateValue = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.givenDate.getTime());
        this.activity.givenDateText.setText(dateValue);
        this.activity.submissionDateText.setText(this.activity.getString(R.string.selectDate));
        // The submission date is reset in three places together: the prompt text, a Calendar set
        // to the current time, and an empty string value.
        this.activity.submissionDate = Calendar.getInstance();
        this.activity.givenDateValue = dateValue;
        this.activity.submissionDateValue = "";
    }
}
