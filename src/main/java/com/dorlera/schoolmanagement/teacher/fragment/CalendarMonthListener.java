/*
 * Links EventCalendarFragment's compact calendar to its event list. A month scroll updates the
 * month label, selectedDay, the month number and year strings, then calls refreshCalendar before
 * loadEvents. A day click shows the day's title, refreshes the event adapter and scrolls
 * holidayList to each event dated that day.
 */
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
    public void onMonthScroll(Date date) {
        owner.monthLabel.setText(owner.monthFormat.format(date));
        owner.selectedDay = owner.dateFormat.format(date);
        owner.calendar.setTime(date);
        // Calendar.MONTH is zero-based: December gives 11, stored as "12".
        owner.monthNumber = ""+(owner.calendar.get(Calendar.MONTH)+1);
        owner.yearNumber = ""+(owner.calendar.get(Calendar.YEAR));
        owner.refreshCalendar();
        owner.loadEvents();
    }

    @Override
    public void onDayClick(Date date) {
        owner.monthLabel.setText(owner.titleDateFormat.format(date));
        owner.selectedDay = owner.dateFormat.format(date);

        owner.eventAdapter.notifyDataSetChanged();

        for (int i = 0; i < owner.events.size(); i++) {
            // Matches only when getSchoolEventDate() uses the same pattern as dateFormat. Every matching
            // index is passed on, not just the first.
            if (owner.events.get(i).getSchoolEventDate().equalsIgnoreCase(""+owner.selectedDay)) {
                owner.holidayList.smoothScrollToPosition(i);
            }
        }

    }
}
