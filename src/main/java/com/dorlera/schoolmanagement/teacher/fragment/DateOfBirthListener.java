/*
 * Handles a picked date of birth. It writes the date into the admission fragment's shared calendar
 * and shows it as day-month-year in the date field. It then works out the age from that date up to
 * now and shows it in compact form in the header field.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.DateDifference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateOfBirthListener implements DatePickerDialog.OnDateSetListener {

    final AdmissionRequestFragment2 admissionRequestFragment;

    DateOfBirthListener(AdmissionRequestFragment2 admission)
    {
        admissionRequestFragment = admission;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The fragment's calendar is changed in place, so other code that reads it sees the chosen
        // date; its time-of-day fields are left as they were.
        admissionRequestFragment.calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored without adjustment.
        admissionRequestFragment.calendar.set(Calendar.MONTH, monthOfYear);
        admissionRequestFragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "dd-MM-yyyy";
        // Locale.US keeps the output in ASCII digits whatever the device locale; for example, 5
        // March 2010 shows as 05-03-2010.
        SimpleDateFormat format1 = new SimpleDateFormat(myFormat, Locale.US);
        admissionRequestFragment.dobInput.setText(format1.format(admissionRequestFragment.calendar.getTime()));

        Calendar cal = Calendar.getInstance();;
        DateDifference dateDifference = DateDifference.between(admissionRequestFragment.calendar,cal);
        AppLogger.logDebug("DEVTAG","Age: "+dateDifference.getYears()+" Years "+dateDifference.getMonths()+" Months "+dateDifference.getDays()+" Days");

        // Zero parts are left out: 5 years, 0 months and 3 days gives "5y 3d", and an age of
        // exactly zero gives an empty header.
        String age = "";
        if (dateDifference.getYears() != 0)
            age = age + dateDifference.getYears() + "y ";
        if (dateDifference.getMonths() != 0)
            age = age + dateDifference.getMonths() + "m ";
        if (dateDifference.getDays() != 0)
            age = age + dateDifference.getDays() + "d";

        admissionRequestFragment.headerInput.setText(age);
    }
}
