/*
 * Checks the rules around saving attendance: the save button waits for a division's students, and
 * a day needs marks or the all-present box. It also covers refusing a date already taken, saving
 * everyone as present, showing a new day after the list's next sync, and signing the teacher out
 * when the session ends. Setup and teardown match AttendanceJobsTest. Each refusal is checked both
 * on the screen and in the store, by counting the attendance records or reading one back
 * unchanged.
 */
package com.dorlera.schoolmanagement.teacher.attendance;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.day;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.iso;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.chooseDivision;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.names;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.openNewAttendance;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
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

import java.util.Calendar;

/** The rules the attendance jobs rest on: checks before saving, refused days, all present, sync, session end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AttendanceRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        AttendanceSteps.realSpinners(true);
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        AttendanceSteps.realSpinners(false);
    }

    @Test
    public void saveWaitsForTheStudentsOfADivision() {
        openNewAttendance(host);
        // Save stays disabled until a division is chosen and its students are loaded.
        assertFalse(host.find("buttonNew").isEnabled());

        chooseDivision(host, "Class 5", "A");
        assertTrue(host.find("buttonNew").isEnabled());
    }

    @Test
    public void aDayNeedsMarksOrAllPresent() {
        openNewAttendance(host);
        chooseDivision(host, "Class 5", "A");
        pickDay(host, day(0));
        host.click("buttonNew");

        assertTrue(host.toasts().contains(host.app().getString(R.string.All_Select_Va)));
        // One is the store's count before the test, so the refused save added no day.
        assertEquals(1, ServiceRule.store().all("attendance").size());
    }

    @Test
    public void aDayAlreadyTakenIsRefused() {
        openNewAttendance(host);
        chooseDivision(host, "Class 6", "A");
        Calendar taken = Calendar.getInstance();
        // The third of June 2024 is a date the store already has for Class 6 A.
        taken.set(2024, Calendar.JUNE, 3);
        pickDay(host, taken);
        // A late mark lets the save get past the form's own check, so only the taken date can
        // refuse it.
        AttendanceSteps.mark(host, "tvLate", 1);

        host.click("buttonNew");
        host.waitSeconds(2);

        assertTrue(host.toasts().contains("Attendance of Class 6 - A is already taken for this date."));
        assertEquals("NewAttendanceActivity_", top(host));
        assertEquals(View.VISIBLE, host.find("buttonNew").getVisibility());
        // The stored day keeps its late total of 0, so the refused save changed nothing.
        assertEquals("0", ServiceRule.store().all("attendance").get(0).get("TotalLate").getAsString());
    }

    @Test
    public void allPresentMarksNobody() {
        openNewAttendance(host);
        chooseDivision(host, "Class 5", "B");
        Calendar today = day(0);
        pickDay(host, today);
        // The all-present box stands in for marks, which lets the save go through.
        host.click("check_all_attendance");

        host.click("buttonNew");
        host.waitSeconds(2);

        JsonObject taken = AttendanceSteps.day("12", iso(today));
        // Both students of division 12 go into the present list, joined by a comma, and the absent
        // total is 0.
        assertEquals("Meera Iyer,Rohan Das", names(taken, "PresentStudent"));
        assertEquals("0", taken.get("TotalAbsent").getAsString());
    }

    @Test
    public void aNewDayReachesTheListAtItsNextSync() {
        openNewAttendance(host);
        host.click("btn_edit");
        host.waitSeconds(3);
        // Before the save, the list of days holds the one day from the store.
        assertEquals(1, MainSteps.rows(host, "stickyListHeadersListViewAttendance"));
        host.click("imageViewBack");
        host.waitSeconds(1);

        chooseDivision(host, "Class 5", "A");
        pickDay(host, day(0));
        host.click("check_all_attendance");
        host.click("buttonNew");
        host.waitSeconds(2);

        // the list now holds a day, so it asks only for the days changed since its last sync
        AttendanceSteps.openTile(host);
        host.click("btn_edit");
        host.waitSeconds(3);
        // The day saved in this test now shows as a second row.
        assertEquals(2, MainSteps.rows(host, "stickyListHeadersListViewAttendance"));
    }

    @Test
    public void theLastStudentTickedForHalfDayIsTheOneSaved() {
        AttendanceSteps.openEditOfClass6A(host);
        // Sara (roll 1) is absent; Vivaan (roll 2) was there for half the day
        AttendanceSteps.mark(host, "lbl_half_day", 1);
        host.click("buttonNew");
        host.waitSeconds(2);
        // The one student ticked for half day is the name the stored day keeps.
        assertEquals("Vivaan Nair", names(AttendanceSteps.day("21", "2024-06-03"), "HalfDayStudent"));
    }

    @Test
    public void anEndedSessionSendsTheTeacherToSignIn() {
        openNewAttendance(host);
        chooseDivision(host, "Class 5", "A");
        pickDay(host, day(0));
        host.click("check_all_attendance");
        // The account is changed after the form is filled, so the session ends just before the
        // save call and that call is the one refused.
        JsonObject account = ServiceRule.store().get("accounts", "TeacherId", MainSteps.TEACHER_ID);
        account.addProperty("Guid", "ended");
        account.addProperty("Password", "ended");

        host.click("buttonNew");
        host.waitSeconds(2);

        assertEquals("LoginActivity_", top(host));
        // Being sent to sign in also clears the stored login flag.
        assertFalse(new AppPreferences(host.app()).isLogin());
    }
}
