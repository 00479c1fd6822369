/*
 * Handles a date chosen in a picker for the admission request form. It stores the date in the
 * fragment's calendar and shows it as dd/MM/yyyy. It then writes the time elapsed from that date
 * to now into the admissionNumber field.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.DateDifference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateSetListener3 implements DatePickerDialog.OnDateSetListener {
    final AdmissionRequestFragment fragment;

    DateSetListener3(final AdmissionRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // Only year, month and day are set, so any time of day already in the calendar is kept.
        // monthOfYear is zero-based, as Calendar.MONTH expects.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String formattedDate = sdf.format(fragment.calendar.getTime());
        fragment.dateOfBirthField.setText(formattedDate);

        DateDifference dateDiff = DateDifference.between(fragment.calendar, Calendar.getInstance());
        AppLogger.logDebug("MORGAN", "Age: " + dateDiff.getYears() + " Years " + dateDiff.getMonths() + " Months " + dateDiff.getDays() + " Days");
        StringBuilder stringBuilder = new StringBuilder();
        // Zero parts are skipped. For example, 5 years, 0 months and 3 days gives "5y 3d", and all
        // zeros give an empty string.
        if (dateDiff.getYears() != 0) {
            stringBuilder.append(dateDiff.getYears()).append("y ");
        }

        if (dateDiff.getMonths() != 0) {
            stringBuilder.append(dateDiff.getMonths()).append("m ");
        }

        if (dateDiff.getDays() != 0) {
            stringBuilder.append(dateDiff.getDays()).append("d");
        }

        fragment.admissionNumber.setText(stringBuilder.toString());
    }

}
