package com.dorlera.schoolmanagement.teacher.fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the fragment's date text, month, year and static selectedDate in step with the calendar.
 */
class CalendarDateListener implements CompactCalendarView.CompactCalendarViewListener {
    final FoodFragment owner;

    CalendarDateListener(FoodFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMonthScroll(Date date) {
        owner.dateText.setText(owner.displayDateFormat.format(date));
        owner.calendar.setTime(date);
        // MONTH counts from zero, so January gives "1"; YEAR is stored as text.
        owner.month = "" + (owner.calendar.get(Calendar.MONTH) + 1);
        owner.year = "" + owner.calendar.get(Calendar.YEAR);
        FoodFragment.selectedDate = owner.isoDateFormat.format(date);
        owner.populateCalendar();
        owner.refresh();
    }

    @Override
    public void onDayClick(Date date) {
        owner.dateText.setText(owner.displayDateFormat.format(date));
        FoodFragment.selectedDate = owner.isoDateFormat.format(date);
        owner.foodAdapter.notifyDataSetChanged();
        // Every food entry whose date equals selectedDate, ignoring case, is passed to smoothScrollToPosition, not just
        // the first match.
        for (int i = 0; i < owner.foods.size(); i++) {
            if (owner.foods.get(i).getFoodDate().equalsIgnoreCase("" + FoodFragment.selectedDate)) {
                owner.foodList.smoothScrollToPosition(i);
            }
        }
    }
}
