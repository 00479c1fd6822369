// Stand-in for the CompactCalendarView fork's domain.Event (the served compact-calendar-view 3.0.0
// lacks the fork's setHolidays/setWeeklyOff, so the whole view is replaced): a coloured mark on
// the day that holds timeInMillis.
package com.github.sundeepk.compactcalendarview.domain;

public class Event {
    private final int color;
    private final long timeInMillis;
    private final Object data;

    public Event(int color, long timeInMillis) {
        this(color, timeInMillis, null);
    }

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public Object getData() {
        return data;
    }
}
