/*
 * Keeps the owning calendar fragment's header, selected date and data in step with the calendar
 * widget. Scrolling to another month refills the calendar and reloads data, while tapping a day
 * only refilters the list.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Date;

class CalendarDateListener2 implements CompactCalendarView.CompactCalendarViewListener {
    final CalendarFragment2 owner;

    CalendarDateListener2(CalendarFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onMonthScroll(Date date) {
        owner.monthText.setText(owner.monthFormat.format(date));
        owner.calendar.setTime(date);
        // Calendar.MONTH is zero-based, so March (2) is stored as the string "3"; the year is
        // stored as a string too.
        owner.monthValue = "" + (owner.calendar.get(java.util.Calendar.MONTH) + 1);
        owner.yearValue = "" + owner.calendar.get(java.util.Calendar.YEAR);
        owner.dateText.setText(owner.displayDateFormat.format(date));
        owner.selectedDate = owner.isoDateFormat.format(date);
        owner.populateCalendar();
        owner.loadData();
    }

    @Override
    public void onDayClick(Date date) {
        owner.dateText.setText(owner.displayDateFormat.format(date));
        owner.selectedDate = owner.isoDateFormat.format(date);
        owner.populateList();
    }
}
