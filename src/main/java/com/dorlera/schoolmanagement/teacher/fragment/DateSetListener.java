/*
 * Handles a date chosen in a DatePickerDialog by writing it into EditTeacherProfileFragment's
 * shared calendar and showing it as dd-MM-yyyy in the anniversary field.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener
implements DatePickerDialog.OnDateSetListener
{

    final EditTeacherProfileFragment owner;

    DateSetListener(EditTeacherProfileFragment object) {
        this.owner = object;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month arrives zero-based from the picker, the same base Calendar.MONTH uses, so it
        // is set unchanged. The owner's calendar keeps the picked date after the dialog closes.
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, month);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String s = simpleDateFormat.format(owner.calendar.getTime());
        owner.anniversaryInput.setText(s);
    }
}
