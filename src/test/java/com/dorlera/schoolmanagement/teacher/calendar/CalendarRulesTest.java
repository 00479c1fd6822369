/*
 * Covers the edges of the calendar screens: class filters chosen by management, a teacher with no
 * periods, fetching the next month, a month that arrives while the app is in the background, the
 * school's weekly off, and an ended session. Real spinner selection is switched on for the whole
 * class in setUp and cleared in tearDown. Spinners are set by position through choose. Results are
 * read from the screens and from the app's local database through TeacherDatabaseHelper.
 */
package com.dorlera.schoolmanagement.teacher.calendar;

import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.recyclerRows;
import static com.dorlera.schoolmanagement.teacher.calendar.CalendarSteps.stickyRows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Locale;

/** The rules the calendar jobs rest on: class filters, month changes, weekly offs, empty answers, session end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class CalendarRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // The spinners report a selection after laying out the chosen row, as on a device: the
        // screens read the row's tag.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        // System properties are shared by the whole JVM, so the property is cleared after closing
        // the host to keep it out of other test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void choose(String spinnerId, int position) {
        ((Spinner) host.find(spinnerId)).setSelection(position);
        // settle lets the selection callback, and any load it starts, run before the next step.
        host.settle();
    }

    @Test
    public void managementPicksAClassForTheExamSchedule() {
        MainSteps.signInAsManager(host);
        CalendarSteps.openTile(host, "My Menu", "Exam Schedule");
        host.waitSeconds(2);

        // Positions rather than labels; the comment below reads positions 1 and 1 as Class 5 A.
        choose("spinnerClass", 1);
        choose("spinnerSection", 1);
        host.waitSeconds(2);
        // Class 5 A: unit test 2 to come, unit test 1 past, two papers each.
        assertEquals(2, stickyRows(host, "stickyListHeadersListViewExamSchedule"));
        assertShown(host, "English");
        host.click("textViewPast");
        assertEquals(2, stickyRows(host, "stickyListHeadersListViewExamSchedule"));
    }

    @Test
    public void managementFiltersTheTimetableByClass() {
        MainSteps.signInAsManager(host);
        CalendarSteps.openTile(host, "My Menu", "Time Table");
        host.waitSeconds(2);
        host.click("imageViewFilter");

        // Filtering before any choice is refused with a toast and shows nothing.
        host.click("buttonFilter");
        assertTrue(host.newToasts().contains("Please select class and division"));

        choose("spinnerClass", 1);
        // Division position 2, which the comment below reads as 5 B.
        choose("spinnerDivision", 2);
        host.click("buttonFilter");
        host.waitSeconds(2);
        // Class 5 B starts with Ravi Kumar's mathematics.
        assertEquals(3, recyclerRows(host, "recyclerViewTimeTable"));
        assertShown(host, "MATHEMATICS");

        // another class without its division: refused, not shown with the division picked before
        host.click("imageViewFilter");
        // Only the class changes here; the division picked for the earlier filter must not count
        // as chosen for this one.
        choose("spinnerClass", 2);
        host.click("buttonFilter");
        assertTrue(host.newToasts().contains("Please select class and division"));
    }

    @Test
    public void aTeacherWithoutPeriodsSeesNoTimetable() {
        // Removes every period of teacher 101, the account signed in next.
        ServiceRule.store().remove("periods", "TeacherId", "101");
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "My Menu", "Time Table");
        host.waitSeconds(2);

        assertEquals(0, recyclerRows(host, "recyclerViewTimeTable"));
        // The empty answer hides the table container and shows the no-data text instead.
        assertEquals(View.GONE, host.top().findViewById(com.child1st.citizen.teacher.R.id.LinearMain).getVisibility());
        assertTrue(host.isShown("textViewNoData"));
    }

    @Test
    public void theNextMonthOfTheAgendaIsFetchedAndKept() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "Calendar", "Active Calendar");
        host.waitSeconds(2);
        host.click("imageViewNext");
        host.waitSeconds(2);

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Calendar.MONTH is zero-based, hence the +1; from December, adding a month rolls the year
        // and gives month 0, which is written as "01".
        String month = String.format(Locale.US, "%04d-%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        // The test treats 1900-01-01 00:00:00 as never synced, so any other value means the next
        // month was fetched and stored under its "Calender" key.
        assertNotEquals("1900-01-01 00:00:00", new TeacherDatabaseHelper(host.app()).getSyncDateTime("Calender" + month));
    }

    @Test
    public void aMonthThatComesWhileTheAppIsAwayIsKeptAndItsLoaderGoes() {
        CalendarSteps.signInAsAsha(host);
        CalendarSteps.openTile(host, "Calendar", "Active Calendar");
        host.waitSeconds(2);
        // the teacher asks for the next month and switches to another app before it comes
        MainSteps.tapWhileTheScreenIsAway(host, host.find("imageViewNext"));

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        String month = String.format(Locale.US, "%04d-%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        // Same key check as the test above: the month that arrived while the screen was away was
        // still stored.
        assertNotEquals("1900-01-01 00:00:00", new TeacherDatabaseHelper(host.app()).getSyncDateTime("Calender" + month));
        // The loader must be hidden afterwards, not left spinning because the answer came while
        // the screen was away.
        assertFalse(host.isShown("spinKitLoader"));
    }

    @Test
    public void theWeeklyOffOfTheSchoolIsKept() {
        CalendarSteps.signInAsAsha(host);
        host.chooseDrawerTitle("Holidays");
        host.waitSeconds(2);

        // Once the holidays screen has loaded, exactly one weekly off, Sunday, is kept under the
        // Holiday key.
        assertArrayEquals(new String[]{"Sunday"}, new TeacherDatabaseHelper(host.app()).getWeeklyOff("Holiday"));
    }

    @Test
    public void anEndedSessionLeadsBackToSignIn() {
        CalendarSteps.signInAsAsha(host);
        // The school ends the session: the keys the app signs with are no longer known.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Guid", "ended");
        // Both the Guid and the password change, as endSession does in the authorisation steps.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Password", "changed");
        host.chooseDrawerTitle("Events");
        host.waitSeconds(3);

        // The events request is refused, and the app returns to the sign-in screen.
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }
}
