package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class DateSetListener
implements DatePickerDialog.OnDateSetListener
{

    final EditTeacherProfileFragment owner;

    DateSetListener(EditTeacherProfileFragment object) {
        this.owner = object;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int j, int k) {
        owner.calendar.set(1, i);
        owner.calendar.set(2, j);
        owner.calendar.set(5, k);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String s = simpleDateFormat.format(owner.calendar.getTime());
        owner.anniversaryInput.setText(s);
    }
}
