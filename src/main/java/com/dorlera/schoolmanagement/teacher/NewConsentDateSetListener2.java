package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class NewConsentDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final NewConsentActivity activity;

    NewConsentDateSetListener2(NewConsentActivity activity) {
        this.activity = activity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar's, so it passes through unchanged.
        this.activity.endCalendar.set(1, year);
        this.activity.endCalendar.set(2, month);
        this.activity.endCalendar.set(5, dayOfMonth);
        String format = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.endCalendar.getTime());
        this.activity.endDateText.setText(format);
        this.activity.endDate = format;
    }
}
