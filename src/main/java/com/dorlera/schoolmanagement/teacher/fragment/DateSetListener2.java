/*
 * Writes the picked date into the fragment's shared calendar and shows it in dobInput as
 * dd-MM-yyyy.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final EditTeacherProfileFragment fragment;

	DateSetListener2(EditTeacherProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		// The picker's month is zero-based like Calendar.MONTH, so no adjustment is needed.
		this.fragment.calendar.set(Calendar.YEAR, year);
		this.fragment.calendar.set(Calendar.MONTH, month);
		this.fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Only year, month and day are overwritten. For example, day 9 with month index 0 displays
		// as 09-01 followed by the four-digit year.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String date = formatter.format(this.fragment.calendar.getTime());
		this.fragment.dobInput.setText(date);
	}
}
