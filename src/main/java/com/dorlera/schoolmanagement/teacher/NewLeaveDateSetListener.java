/*
 * Copies the chosen date into toCalendar of NewLeaveActivity, then puts its dd-MM-yyyy text on the
 * to-date view and in toDateValue.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewLeaveDateSetListener implements DatePickerDialog.OnDateSetListener {
    final NewLeaveActivity activity;

    NewLeaveDateSetListener(NewLeaveActivity activity) { this.activity = activity; }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Once datePickerDismissed is true, further calls return at once until the flag is
        // cleared, so a selection is applied only once.
        if (activity.datePickerDismissed)
            return;
        activity.datePickerDismissed = true;
        activity.toCalendar.set(Calendar.YEAR, year);
        activity.toCalendar.set(Calendar.MONTH, month);
        activity.toCalendar.set(Calendar.DAY_OF_MONTH, day);
        // Calendar months are zero-based, so month 0 with day 5 formats as text starting "05-01-".
        String text = new SimpleDateFormat("dd-MM-yyyy").format(activity.toCalendar.getTime());
        activity.textViewToDate.setText(text);
        activity.toDateValue = text;
    }
}
