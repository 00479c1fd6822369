/*
 * Date-set callback for NewAssignmentActivity that stores the picked date in assignmentCalendar
 * and as dd-MM-yyyy text in assignmentDate, then resets the submission date: submissionCalendar
 * becomes a fresh current-time Calendar and submissionDate is emptied.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.child1st.citizen.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NewAssignmentDateSetListener implements DatePickerDialog.OnDateSetListener {

    final NewAssignmentActivity activity;

    NewAssignmentDateSetListener(NewAssignmentActivity newAssignmentActivity) {
        this.activity = newAssignmentActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based.
        this.activity.assignmentCalendar.set(Calendar.YEAR, year);
        this.activity.assignmentCalendar.set(Calendar.MONTH, month);
        this.activity.assignmentCalendar.set(Calendar.DAY_OF_MONTH, day);
        String dateText = new SimpleDateFormat("dd-MM-yyyy").format(this.activity.assignmentCalendar.getTime());
        // The formatted assignment date goes to attachmentLabel and the selectDate prompt to
        // noteLabel; these are the two labels this listener updates.
        this.activity.attachmentLabel.setText(dateText);
        this.activity.noteLabel.setText(this.activity.getString(R.string.selectDate));
        this.activity.submissionCalendar = Calendar.getInstance();
        this.activity.assignmentDate = dateText;
        this.activity.submissionDate = "";
    }
}
