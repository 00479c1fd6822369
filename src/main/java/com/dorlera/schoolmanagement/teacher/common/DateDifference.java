package com.dorlera.schoolmanagement.teacher.common;

import java.util.Calendar;

/**
 * The time between two calendar dates as whole years, months and days, as an age is told: for
 * example 2010-05-20 to 2024-03-10 is 13 years, 9 months and 19 days.
 */
public class DateDifference {
    private final int years;
    private final int months;
    private final int days;

    private DateDifference(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    /**
     * @param from the earlier date (a later one is swapped with to)
     * @param to   the later date
     */
    public static DateDifference between(Calendar from, Calendar to) {
        if (from.after(to)) {
            Calendar swap = from;
            from = to;
            to = swap;
        }
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            // Borrow the length of the month before the end date.
            Calendar previous = (Calendar) to.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        if (months < 0) {
            months += 12;
            years--;
        }
        return new DateDifference(years, months, days);
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }
}
