/*
 * Date-picker callback that writes the chosen date into the consent activity's endCalendar. It
 * then shows that date as dd-MM-yyyy text and stores the same text.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewConsentDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final NewConsentActivity activity;

    NewConsentDateSetListener2(NewConsentActivity activity) {
        this.activity = activity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based like Calendar's, so it passes through unchanged.
        this.activity.endCalendar.set(Calendar.YEAR, year);
        this.activity.endCalendar.set(Calendar.MONTH, month);
        this.activity.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Formats from the updated calendar, not from the raw arguments; for example, day 5 with
        // zero-based month 2 becomes 05-03 followed by the four-digit year.
        String dateText = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.endCalendar.getTime());
        this.activity.endDateText.setText(dateText);
        // endDate keeps exactly the string shown in the field, so the two never differ.
        this.activity.endDate = dateText;
    }
}
