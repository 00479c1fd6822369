/*
 * Links HolidayFragment's compact calendar to its holiday list. A month scroll sets the title to
 * the month, stores the month number and year as strings, sets the shared selectedDate and reloads
 * holidays. A day click sets the title and selectedDate, refreshes the adapter and scrolls to the
 * first holiday whose date range covers that day.
 */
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
    public void onMonthScroll(Date date) {
        owner.titleView.setText(owner.monthFormat.format(date));
        owner.calendar.setTime(date);
        // Calendar.MONTH counts from zero, so March gives 2 and is stored as "3".
        owner.month = ""+(owner.calendar.get(Calendar.MONTH)+1);
        owner.year = ""+(owner.calendar.get(Calendar.YEAR));

        // selectedDate is static, so every HolidayFragment instance sees the same value.
        HolidayFragment.selectedDate = owner.dateFormat.format(date);

        owner.loadHolidays();

    }

    @Override
    public void onDayClick(Date date) {
        owner.titleView.setText(owner.titleDateFormat.format(date));
        HolidayFragment.selectedDate = owner.dateFormat.format(date);
        owner.adapter.notifyDataSetChanged();


        for (int i = 0; i < owner.holidays.size(); i++) {

            // Expands each holiday into its list of date strings; the text match ignores case, so
            // these strings must use the same pattern as dateFormat.
            List<String> listDateArray = AppUtils.getDatesBetween(owner.holidays.get(i).getStartDate(), owner.holidays.get(i).getEndDate());
            boolean contains = false;

            for (int j = 0; j < listDateArray.size(); j++) {

                if (HolidayFragment.selectedDate.equalsIgnoreCase(listDateArray.get(j))) {
                    owner.listView.smoothScrollToPosition(i);
                    contains = true; break;
                }

            }

            if (contains)
            {
                owner.listView.smoothScrollToPosition(i);
                // Stops at the first holiday that covers the day, so later overlapping holidays
                // are not scrolled to.
                break;
            }

        }

    }
}
