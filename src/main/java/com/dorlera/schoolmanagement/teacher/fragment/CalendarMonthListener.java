package com.dorlera.schoolmanagement.teacher.fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Calendar;
import java.util.Date;

class CalendarMonthListener implements CompactCalendarView.CompactCalendarViewListener {
    final EventCalendarFragment owner;
    CalendarMonthListener(EventCalendarFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void a(Date date) {
        owner.monthLabel.setText(owner.monthFormat.format(date));
        owner.selectedDay = owner.dateFormat.format(date);
        // calendar must be set before the month and year are read below.
        owner.calendar.setTime(date);
        // Calendar.MONTH is zero-based: a date in March gives 2, stored as "3".
        owner.monthNumber = ""+(owner.calendar.get(Calendar.MONTH)+1);
        owner.yearNumber = ""+(owner.calendar.get(Calendar.YEAR));
        owner.refreshCalendar();
        owner.loadEvents();
    }

    @Override
    public void b(Date date) {
        owner.monthLabel.setText(owner.titleDateFormat.format(date));
        owner.selectedDay = owner.dateFormat.format(date);

        owner.eventAdapter.c();

        for (int i = 0; i < owner.events.size(); i++) {
            // Matches only when getEventDate() uses the same pattern as dateFormat. Every matching
            // index is passed on, not just the first.
            if (owner.events.get(i).getEventDate().equalsIgnoreCase(""+owner.selectedDay)) {
                owner.holidayList.i(i);
            }
        }

    }
}
