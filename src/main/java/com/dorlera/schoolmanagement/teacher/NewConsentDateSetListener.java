/*
 * When a start date is picked, stores it in startCalendar and startDate and shows it formatted. It
 * also clears the end date, so the user picks the end again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewConsentDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final NewConsentActivity activity;

	NewConsentDateSetListener(NewConsentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

		activity.startCalendar.set(Calendar.YEAR, year);
		// DatePicker reports months from zero, as Calendar.MONTH expects, so the value passes
		// through unchanged.
		activity.startCalendar.set(Calendar.MONTH, month);
		activity.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		// The text is a two-digit day, two-digit month and four-digit year, joined by hyphens.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String dateText = sdf.format(activity.startCalendar.getTime());
		this.activity.startDateText.setText(dateText);
		this.activity.endDateText.setText("");

		// endCalendar is replaced with a fresh current-time instance, dropping any earlier end
		// selection.
		activity.endCalendar = Calendar.getInstance();
		this.activity.startDate = dateText;
		this.activity.endDate = "";
	}
}
