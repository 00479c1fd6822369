package com.dorlera.schoolmanagement.teacher.fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarEventListener implements CompactCalendarView.CompactCalendarViewListener {
    final HolidayFragment owner;
    CalendarEventListener(HolidayFragment ownerArg) {
        owner = ownerArg;
    }
    @Override
    public void a(Date date) {
        owner.titleView.setText(owner.monthFormat.format(date));
        owner.calendar.setTime(date);
        // Calendar.MONTH is zero-based, so December gives 11 and month becomes "12".
        owner.month = ""+(owner.calendar.get(Calendar.MONTH)+1);
        owner.year = ""+(owner.calendar.get(Calendar.YEAR));

        // selectedDay is static, so every HolidayFragment instance sees this value.
        HolidayFragment.selectedDay = owner.dateFormat.format(date);

        owner.loadHolidays();

    }

    @Override
    public void b(Date date) {
        owner.titleView.setText(owner.titleDateFormat.format(date));
        HolidayFragment.selectedDay = owner.dateFormat.format(date);
        owner.adapter.c();


        for (int i = 0; i < owner.holidays.size(); i++) {

            // Each holiday's start-to-end range is expanded to single dates, so a day inside a
            // multi-day holiday matches.
            List<String> listDateArray = AppUtils.getDatesBetween(owner.holidays.get(i).getStartDate(), owner.holidays.get(i).getEndDate());
            boolean contains = false;

            for (int j = 0; j < listDateArray.size(); j++) {

                if (HolidayFragment.selectedDay.equalsIgnoreCase(listDateArray.get(j))) {
                    owner.holidayList.i(i);
                    contains = true; break;
                }

            }

            if (contains)
            {
                owner.holidayList.i(i);
                // Only the first holiday covering the selected day is handled, and later ones are
                // skipped.
                break;
            }

        }

    }
}
