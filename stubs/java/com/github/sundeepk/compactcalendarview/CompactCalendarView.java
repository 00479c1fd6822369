// Stand-in for the CompactCalendarView fork (com.github.sundeepk.compactcalendarview; the served
// 3.0.0 lacks the fork's setHolidays and setWeeklyOff): draws one month as a grid under a row of
// weekday names, with today on a filled circle, a dot per event (at most three per day), and
// holidays and weekly days off in red. A tap on a day reports that day; a sideways swipe, or
// scrollLeft/scrollRight, shows the month before/after and reports its first day.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CompactCalendarView extends View {
    private static final int ROWS = 6;
    private static final int OFF_DAY_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);
    private static final int SELECTED_DAY_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private CompactCalendarViewListener listener;
    private final Calendar month = Calendar.getInstance();
    private Calendar selected;
    private final Map<Long, List<Event>> eventsByDay = new HashMap<>();
    private final Set<Integer> holidays = new HashSet<>();
    private final Set<Integer> weeklyOffDays = new HashSet<>();
    private boolean threeLetterNames;
    private int firstDayOfWeek = Calendar.MONDAY;
    private int currentDayBackgroundColor = Color.rgb(0x3F, 0x51, 0xB5);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        toFirstOfMonth(month);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        threeLetterNames = useThreeLetterAbbreviation;
        invalidate();
    }

    /** Calendar.SUNDAY ... Calendar.SATURDAY: the weekday of the grid's first column. */
    public void setFirstDayOfWeek(int dayOfWeek) {
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
            throw new IllegalArgumentException("Day of week must be Calendar.SUNDAY..SATURDAY");
        }
        firstDayOfWeek = dayOfWeek;
        invalidate();
    }

    public void setCurrentDayBackgroundColor(int color) {
        currentDayBackgroundColor = color;
        invalidate();
    }

    public void addEvent(Event event) {
        long day = startOfDay(event.getTimeInMillis());
        List<Event> events = eventsByDay.get(day);
        if (events == null) {
            events = new ArrayList<>();
            eventsByDay.put(day, events);
        }
        events.add(event);
        invalidate();
    }

    public void removeAllEvents() {
        eventsByDay.clear();
        invalidate();
    }

    /** Days of the month shown (1..31) that are holidays; replaces the earlier ones. */
    public void setHolidays(int[] daysOfMonth) {
        holidays.clear();
        if (daysOfMonth != null) {
            for (int day : daysOfMonth) {
                holidays.add(day);
            }
        }
        invalidate();
    }

    /** Weekdays off every week, each an English day name ("Sunday", "sun") or 1..7 (Sunday = 1). */
    public void setWeeklyOff(String[] days) {
        weeklyOffDays.clear();
        if (days != null) {
            for (String day : days) {
                Integer dayOfWeek = parseDayOfWeek(day);
                if (dayOfWeek != null) {
                    weeklyOffDays.add(dayOfWeek);
                }
            }
        }
        invalidate();
    }

    /** The same as setWeeklyOff(String[]) with the days in one text, split at commas or blanks. */
    public void setWeeklyOff(String days) {
        setWeeklyOff(days == null ? null : days.split("[,;\\s]+"));
    }

    /** Shows the month before the one shown. */
    public void scrollLeft() {
        showMonth(-1);
    }

    /** Shows the month after the one shown. */
    public void scrollRight() {
        showMonth(1);
    }

    private void showMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(month.getTime());
        }
    }

    private static Integer parseDayOfWeek(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.isEmpty()) {
            return null;
        }
        if (value.matches("\\d+")) {
            int number = Integer.parseInt(value);
            return number >= Calendar.SUNDAY && number <= Calendar.SATURDAY ? number : null;
        }
        String[] names = DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            String name = names[i].toLowerCase(Locale.ENGLISH);
            String lower = value.toLowerCase(Locale.ENGLISH);
            if (lower.length() >= 3 && name.startsWith(lower)) {
                return i;
            }
        }
        return null;
    }

    private boolean isOffDay(Calendar day) {
        return holidays.contains(day.get(Calendar.DAY_OF_MONTH)) || weeklyOffDays.contains(day.get(Calendar.DAY_OF_WEEK));
    }

    private static void toFirstOfMonth(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long startOfDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Column (0..6) of the first day of the shown month. */
    private int firstColumn() {
        return (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = Math.round((ROWS + 1) * textPaint.getTextSize() * 2.6f);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (ROWS + 1);
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;

        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setFakeBoldText(true);
        for (int column = 0; column < 7; column++) {
            int dayOfWeek = (firstDayOfWeek - 1 + column) % 7 + 1;
            String name = threeLetterNames ? names[dayOfWeek] : names[dayOfWeek].substring(0, 1);
            canvas.drawText(name, cellWidth * (column + 0.5f), cellHeight * 0.5f + textOffset, textPaint);
        }
        textPaint.setFakeBoldText(false);

        Calendar day = (Calendar) month.clone();
        long today = startOfDay(System.currentTimeMillis());
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int start = firstColumn();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = start + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = cellHeight * (cell / 7 + 1.5f);
            long dayStart = day.getTimeInMillis();
            boolean isToday = dayStart == today;
            if (isToday) {
                fillPaint.setColor(currentDayBackgroundColor);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else if (selected != null && selected.getTimeInMillis() == dayStart) {
                fillPaint.setColor(SELECTED_DAY_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            textPaint.setColor(isOffDay(day) ? OFF_DAY_COLOR : (isToday ? Color.WHITE : Color.BLACK));
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, textPaint);
            List<Event> events = eventsByDay.get(dayStart);
            if (events != null) {
                int shown = Math.min(3, events.size());
                float dot = radius / 6f;
                for (int i = 0; i < shown; i++) {
                    fillPaint.setColor(events.get(i).getColor());
                    canvas.drawCircle(cx + (i - (shown - 1) / 2f) * dot * 3f, cy + radius * 0.75f, dot, fillPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The month changes only when the finger is lifted, and only if it moved sideways
                // more than a quarter of the width and more than it moved up or down; the
                // library's view instead lets the grid follow the finger and slides the new month
                // into place.
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    if (dx < 0) {
                        scrollRight();
                    } else {
                        scrollLeft();
                    }
                    return true;
                }
                onTap(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (ROWS + 1);
        int row = (int) (y / cellHeight) - 1;
        int column = (int) (x / cellWidth);
        if (row < 0 || column < 0 || column > 6) {
            return;
        }
        int d = row * 7 + column - firstColumn() + 1;
        if (d < 1 || d > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        selected = (Calendar) month.clone();
        selected.set(Calendar.DAY_OF_MONTH, d);
        invalidate();
        performClick();
        if (listener != null) {
            listener.onDayClick(selected.getTime());
        }
    }
}
