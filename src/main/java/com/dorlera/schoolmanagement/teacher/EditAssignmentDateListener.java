/*
 * Date-set callback that copies the picked date into EditAssignmentActivity's submissionCalendar,
 * then writes it as dd-MM-yyyy text to both submissionDateText and the submissionDate field; the
 * calendar's time-of-day fields keep their earlier values.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EditAssignmentDateListener implements DatePickerDialog.OnDateSetListener {

    final EditAssignmentActivity activity;

    EditAssignmentDateListener(EditAssignmentActivity editAssignmentActivity) {
        this.activity = editAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month arrives zero-based.
        this.activity.submissionCalendar.set(Calendar.YEAR, year);
        this.activity.submissionCalendar.set(Calendar.MONTH, month);
        this.activity.submissionCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The pattern pads day and month to two digits: day 5 with month index 2 gives 05-03
        // followed by the four-digit year.
        String dateText = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.submissionCalendar.getTime());
        this.activity.submissionDateText.setText(dateText);
        this.activity.submissionDate = dateText;
    }
}
