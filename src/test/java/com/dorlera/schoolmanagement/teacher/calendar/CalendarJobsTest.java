/*
 * Walks the calendar screens from sign-in through the drawer or the menu grid: month agenda,
 * events, holidays, food menu, exam schedule and timetable. It checks the rows and detail texts
 * those screens show against the seeded data. Row counts come from CalendarSteps' recycler and
 * sticky-list helpers, and detail screens are identified by the top activity's simple name. Some
 * tests add records to the store to set up a case, such as an event that crosses into the next
 * month. Others read the store afterwards to check what the app sent: the read flag and the
 * favourite.
 */
package com.dorlera.schoolmanagement.teacher.calendar;

import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.recyclerRows;
import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.shownFragment;
import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.stickyRows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The jobs of part P10, from the main screen, against the service stand-in and its seed (events
 * 1 today and 2 later this month, holidays 1-2, the food of the 5th and 6th, exams of classes 5 A
 * and 6 A, the periods of 5 A, 5 B and 6 A; the event notification 522 for Ravi Kumar).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class CalendarJobsTest {

    /**
     * The event text is tapped both in the month agenda and in the event notice on the main
     * screen.
     */
    static final String MEETING = "Parents teachers meeting";

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Casts to TextView, so an id naming any other kind of view throws ClassCastException.
     */
    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void monthAgendaShowsTodayAndOpensItsItem() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "Calendar", "Active Calendar");
        host.waitSeconds(2);

        // The active calendar tile shows the month agenda fragment, and today's event is listed
        // there.
        assertEquals("CalendarFragment3", shownFragment(host));
        assertShown(host, MEETING);
        host.clickText(MEETING);
        host.waitSeconds(2);

        assertEquals("EventDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void eventsOfTheMonthOpenTheirDetail() {
        CalendarSteps.signInAsAsha(host);
        host.chooseDrawerTitle("Events");
        host.waitSeconds(2);

        assertEquals("EventCalendarFragment2", shownFragment(host));
        // The two events of this month give two rows.
        assertEquals(2, recyclerRows(host, "recyclerViewEvent"));
        host.clickText("Inter-house quiz");
        host.waitSeconds(2);

        assertEquals("EventDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("Quiz rounds for classes 5 to 7 in the library.", text(host.find("textViewDescription")));
    }

    @Test
    public void eventIntoTheNextMonthShowsItsRange() {
        // from the 10th of this month to the 10th of the next
        Calendar day = Calendar.getInstance();
        // Calendar.add(MONTH, 1) keeps the day of month when the next month has it, and every
        // month has a 10th, so the end also falls on day 10.
        day.set(Calendar.DAY_OF_MONTH, 10);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // deepCopy keeps event 2 in the store unchanged while the copy gets id 3 and new dates.
        JsonObject event = ServiceRule.store().get("events", "EventId", "2").deepCopy();
        event.addProperty("EventId", "3");
        event.addProperty("EventStartDate", format.format(day.getTime()));
        day.add(Calendar.MONTH, 1);
        event.addProperty("EventEndDate", format.format(day.getTime()));
        ServiceRule.store().add("events", "EventId", event);
        CalendarSteps.signInAsAsha(host);
        host.chooseDrawerTitle("Events");
        host.waitSeconds(2);
        // Start and end show as day numbers only, so a range from the 10th into the next month
        // reads "10 - 10".
        assertShown(host, "10 - 10");
    }

    @Test
    public void readAnEventNoticeAndStarIt() {
        // A second teacher signs in here, and this teacher's main screen lists the event notice.
        MainSteps.signIn(host, CalendarSteps.RAVI_MOBILE, CalendarSteps.RAVI_PASSWORD);
        host.waitSeconds(3);
        host.clickText(MEETING);
        host.waitSeconds(3);

        assertEquals("EventDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("Principal", text(host.find("textViewSender")));
        // Opening the notice marks it as read in the store, with IsRead set to "1".
        assertEquals("1", ServiceRule.store().get("notifications", "NotificationId", "522").get("IsRead").getAsString());

        host.click("imageViewFavorite");
        host.waitSeconds(2);

        // Starring creates a favourite for detail 1, recorded under user 102.
        assertEquals("102", ServiceRule.store().get("favourites", "NotificationDetailId", "1").get("UserId").getAsString());
    }

    @Test
    public void holidaysOfTheMonthOpenTheirDetail() {
        CalendarSteps.signInAsAsha(host);
        host.chooseDrawerTitle("Holidays");
        host.waitSeconds(2);

        assertEquals("HolidayCalendarFragment", shownFragment(host));
        assertEquals(2, recyclerRows(host, "recyclerViewHoliday"));
        host.clickText("Founders day");
        host.waitSeconds(2);

        assertEquals("HolidayDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("The school stays closed for founders day.", text(host.find("textViewDescription")));
    }

    @Test
    public void holidayHeaderFollowsTheMonth() {
        CalendarSteps.signInAsAsha(host);
        host.chooseDrawerTitle("Holidays");
        host.waitSeconds(2);
        // The expected header is one month after today; MMMM with Locale.US gives the full English
        // month name.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);

        host.click("imageViewNext");
        host.waitSeconds(2);

        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(next.getTime()), text(host.find("textViewMonth")));
    }

    @Test
    public void foodMenuFollowsTheMonth() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "Calendar", "Food");
        host.waitSeconds(2);

        assertEquals("CalendarFragment", shownFragment(host));
        // Two days: the pulao with curd on the 5th, the idli on the 6th.
        assertEquals(2, recyclerRows(host, "recyclerViewFood"));

        host.click("imageViewNext");
        host.waitSeconds(2);

        // The next month has no menu days, so the list empties instead of keeping this month's
        // rows.
        assertEquals(0, recyclerRows(host, "recyclerViewFood"));
    }

    @Test
    public void examScheduleSplitsUpcomingAndPast() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "My Menu", "Exam Schedule");
        host.waitSeconds(2);

        assertEquals("ExamScheduleFragment", shownFragment(host));
        // The papers to come in the classes she teaches: two of 5 A, one of 6 A.
        assertEquals(3, stickyRows(host, "stickyListHeadersListViewExamSchedule"));
        // There is no wait after the switch, so the past list is expected at once.
        host.click("textViewPast");

        assertEquals(2, stickyRows(host, "stickyListHeadersListViewExamSchedule"));
    }

    @Test
    public void pullWithoutSectionLeavesLaterFetchesFree() {
        MainSteps.signInAsManager(host);
        CalendarSteps.openTile(host, "My Menu", "Exam Schedule");
        host.waitSeconds(2);

        // no section chosen yet: the pull only stops the spinner
        host.refresh();
        // The pull is made before any class or section is chosen.
        host.waitSeconds(2);
        // spinners report a choice after laying out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The finally clears the property even if choosing fails, so later tests get Robolectric's
        // default spinner behaviour.
        try {
            host.choose("spinnerClass", "Class 5");
            host.choose("spinnerSection", "A");
            host.waitSeconds(2);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }

        // Two papers of Class 5 A: the earlier empty pull did not stop this fetch.
        assertEquals(2, stickyRows(host, "stickyListHeadersListViewExamSchedule"));
    }

    @Test
    public void ownTimetableShowsEveryPeriod() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "My Menu", "Time Table");
        host.waitSeconds(2);

        assertEquals("TimeTableActivity_", host.top().getClass().getSimpleName());
        // The signed-in teacher has three periods, and the table container is visible.
        assertEquals(3, recyclerRows(host, "recyclerViewTimeTable"));
        assertEquals(View.VISIBLE, host.find("LinearMain").getVisibility());
        assertShown(host, "ENGLISH");
    }

    @Test
    public void timetableKeepsItsPeriodNumbersWhenRedrawn() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "My Menu", "Time Table");
        host.waitSeconds(2);
        RecyclerView list = (RecyclerView) host.find("recyclerViewTimeTable");

        // notifyDataSetChanged rebinds the visible rows; settle lets that layout run before the
        // first row is read.
        list.getAdapter().notifyDataSetChanged();
        host.settle();

        // After rebinding, the first row must still show period 1.
        assertEquals("1", text(list.getChildAt(0).findViewById(R.id.textViewTimeTablePno)));
    }
}
