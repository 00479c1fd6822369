/*
 * Date-set callback for EditAssignmentActivity that stores the picked date in assignmentCalendar
 * and as dd-MM-yyyy text in assignmentDateText and assignmentDate, then clears any submission date
 * chosen before.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.child1st.citizen.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class EditAssignmentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditAssignmentActivity activity;

    EditAssignmentDateSetListener(EditAssignmentActivity editAssignmentActivity) {
        this.activity = editAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based.
        this.activity.assignmentCalendar.set(Calendar.YEAR, year);
        this.activity.assignmentCalendar.set(Calendar.MONTH, month);
        this.activity.assignmentCalendar.set(Calendar.DAY_OF_MONTH, day);
        String dateText = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.assignmentCalendar.getTime());
        this.activity.assignmentDateText.setText(dateText);
        // The submission label goes back to the selectDate string and submissionDate is emptied,
        // so no earlier submission choice survives a new assignment date.
        this.activity.submissionDateText.setText(this.activity.getString(R.string.selectDate));
        // A fresh Calendar starts at the current time, dropping the previous submission pick.
        this.activity.submissionCalendar = Calendar.getInstance();
        this.activity.assignmentDate = dateText;
        this.activity.submissionDate = "";
    }
}
