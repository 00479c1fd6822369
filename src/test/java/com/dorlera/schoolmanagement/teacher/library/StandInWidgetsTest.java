package com.dorlera.schoolmanagement.teacher.library;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-ins for the loading button and the calendar keep the rules the screens count on.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInWidgetsTest {

    @Test
    public void aLoadingButtonTakesNoSecondTapUntilItIsReverted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularProgressButton button = new CircularProgressButton(activity);
        button.setText("Save");
        final int[] taps = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps[0]++;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(button, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(root);
        button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 300, 100);

        tap(button, 150, 50);
        // the screens call startAnimation when a submission starts ...
        button.startAnimation();
        tap(button, 150, 50);
        assertEquals(1, taps[0]);
        assertEquals("", button.getText().toString());

        // ... and revertAnimation when it failed, after which the button is as before.
        button.revertAnimation();
        assertEquals("Save", button.getText().toString());
        tap(button, 150, 50);
        assertEquals(2, taps[0]);
    }

    @Test
    public void aTapOnTheCalendarReportsThatDayAndASwipeTheNextMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompactCalendarView calendar = new CompactCalendarView(activity);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        final List<Date> clicked = new ArrayList<>();
        final List<Date> months = new ArrayList<>();
        calendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                clicked.add(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                months.add(firstDayOfNewMonth);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(calendar, new FrameLayout.LayoutParams(700, 700));
        activity.setContentView(root);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);

        // 15th of this month: row and column as the grid lays it out (header row first)
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int firstColumn = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cell = firstColumn + 14;
        tap(calendar, (cell % 7 + 0.5f) * 100, (cell / 7 + 1.5f) * 100);
        assertEquals(1, clicked.size());
        Calendar reported = Calendar.getInstance();
        reported.setTime(clicked.get(0));
        assertEquals(15, reported.get(Calendar.DAY_OF_MONTH));
        assertEquals(day.get(Calendar.MONTH), reported.get(Calendar.MONTH));

        // the weekday names row holds no day
        tap(calendar, 50, 50);
        assertEquals(1, clicked.size());

        // a swipe to the left shows the next month
        swipe(calendar, 600, 100);
        assertEquals(1, months.size());
        Calendar next = Calendar.getInstance();
        next.setTime(months.get(0));
        day.add(Calendar.MONTH, 1);
        assertEquals(day.get(Calendar.MONTH), next.get(Calendar.MONTH));
        assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
    }

    private static void tap(View view, float x, float y) {
        swipeOrTap(view, x, y, x, y);
    }

    private static void swipe(View view, float fromX, float toX) {
        swipeOrTap(view, fromX, 400, toX, 400);
    }

    private static void swipeOrTap(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
