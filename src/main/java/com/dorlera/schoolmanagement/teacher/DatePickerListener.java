/*
 * Handles the from-date picked in the leave form. It stores the date in the activity's calendar
 * and shows it as text, then clears any to-date so the range must be chosen again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.child1st.citizen.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final NewLeaveActivity activity;

    DatePickerListener(NewLeaveActivity newLeaveActivity) {
        this.activity = newLeaveActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The flag lets one callback through: once it is set here, later picks are ignored while
        // it stays true.
        if (!this.activity.datePickerDismissed) {
            this.activity.datePickerDismissed = true;
            // Month arrives zero-based from the picker, as Calendar expects.
            this.activity.fromCalendar.set(Calendar.YEAR, year);
            this.activity.fromCalendar.set(Calendar.MONTH, month);
            this.activity.fromCalendar.set(Calendar.DAY_OF_MONTH, day);
            // Example: day 7 with month index 0 gives "07-01" followed by the four-digit year, and
            // the same string is shown and kept in fromDateValue.
            String dateFrom = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.fromCalendar.getTime());
            this.activity.textViewFromDate.setText(dateFrom);
            this.activity.textViewToDate.setText(this.activity.getString(R.string.selectDate));
            // A fresh calendar and an empty toDateValue drop the old end date, so a to-date picked
            // before this from-date does not carry over.
            this.activity.toCalendar = Calendar.getInstance();
            this.activity.fromDateValue = dateFrom;
            this.activity.toDateValue = "";
        }
    }
}
