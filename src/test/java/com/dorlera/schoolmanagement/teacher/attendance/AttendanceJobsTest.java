/*
 * Runs the attendance jobs end to end under Robolectric: taking a day for a division, listing the
 * days already taken, reading and filtering one day, and correcting it. Each test reaches the
 * screens through AttendanceSteps and works them through the AppHost. Then it reads the saved day
 * back from the service store with AttendanceSteps.day, by division id and a yyyy-MM-dd date from
 * iso. Real spinner selection is switched on before the host is built and off again after it is
 * closed.
 */
package com.dorlera.schoolmanagement.teacher.attendance;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.day;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.iso;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.chooseDivision;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.mark;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.names;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.openNewAttendance;
import static com.dorlera.schoolmanagement.teacher.attendance.AttendanceSteps.pickDay;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.content.ContextCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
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

import com.dorlera.schoolmanagement.teacher.ServiceRule;

import java.util.Calendar;

/** The jobs of part P06 (attendance), from My Menu, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AttendanceJobsTest {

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
    public void takeAttendance() {
        // The student in row 1 is marked for half day and the one in row 2 on duty; the third is
        // left unmarked.
        openNewAttendance(host);
        chooseDivision(host, "Class 5", "A");
        Calendar today = day(0);
        pickDay(host, today);
        mark(host, "lbl_half_day", 1);
        mark(host, "lbl_on_duty", 2);
        assertShown(host, "Diya Patel");
        assertShown(host, "Kabir Rao");

        host.click("buttonNew");
        host.waitSeconds(2);

        // Today's day for division 11 is read back from the store as the save left it.
        JsonObject taken = AttendanceSteps.day("11", iso(today));
        assertNotNull(taken);
        assertEquals("Diya Patel", names(taken, "HalfDayStudent"));
        assertEquals("Kabir Rao", names(taken, "OnDutyStudent"));
        // The student left unmarked is saved in the present list.
        assertEquals("Aarav Shah", names(taken, "PresentStudent"));
        // After a successful save, the app goes back to the main screen.
        assertEquals("MainActivity_", top(host));
    }

    @Test
    public void marksGoByRollNumber() {
        // Adds a second student in division 11 with the same name as one already there, but roll
        // number 4.
        JsonObject namesake = new JsonObject();
        namesake.addProperty("StudentName", "Diya Patel");
        namesake.addProperty("RollNumber", "4");
        namesake.addProperty("ClassDivisionId", "11");
        ServiceRule.store().add("students", "StudentId", namesake);
        openNewAttendance(host);
        chooseDivision(host, "Class 5", "A");
        Calendar today = day(0);
        pickDay(host, today);
        mark(host, "lbl_half_day", 1);

        host.click("buttonNew");
        host.waitSeconds(2);

        // Only the one row was marked, so a count of 1 shows the mark went by roll number and the
        // namesake was not counted with it.
        assertEquals("1", AttendanceSteps.day("11", iso(today)).get("TotalHalfDay").getAsString());
    }

    @Test
    public void seeTheAttendanceTaken() {
        openNewAttendance(host);
        // btn_edit leads from the new-attendance screen to the list of days already taken.
        host.click("btn_edit");
        host.waitSeconds(3);

        assertEquals("AttendanceActivity_", top(host));
        // The store starts with one day taken, for Class 6-A, so the list has one row.
        assertEquals(1, MainSteps.rows(host, "stickyListHeadersListViewAttendance"));
        assertShown(host, "Class 6-A");

        host.clickText("Class 6-A");
        host.settle();
        assertEquals("AttendanceDetailActivity_", top(host));
    }

    @Test
    public void readOneDayAndFilterIt() {
        openNewAttendance(host);
        host.click("btn_edit");
        host.waitSeconds(3);
        host.clickText("Class 6-A");
        host.waitSeconds(2);

        // That day has two students, one of them absent.
        assertEquals("2", ((TextView) host.find("textViewTotal")).getText().toString());
        assertEquals("1", ((TextView) host.find("textViewAbsent")).getText().toString());
        GridView grid = (GridView) host.find("gridViewAttendance");
        assertEquals(2, grid.getAdapter().getCount());

        // Choosing the absent filter colours the roll number of the absent student (roll 1, row 0)
        // with color_01 and dims the present one with colorDivider; the grid keeps both rows.
        host.click("textViewAbsentSelection");
        TextView absent = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textViewRollNo);
        TextView present = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.textViewRollNo);
        assertEquals("1", absent.getText().toString());
        assertEquals(ContextCompat.getColor(host.app(), R.color.color_01), absent.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(host.app(), R.color.colorDivider), present.getCurrentTextColor());
    }

    @Test
    public void correctADay() {
        AttendanceSteps.openEditOfClass6A(host);
        assertEquals("EditAttendanceActivity_", top(host));
        assertEquals("1", ((TextView) host.find("tvAbesent")).getText().toString());

        // Sara (roll 1) came after all; Vivaan (roll 2) is absent
        mark(host, "tvAbesent", 0, 1);
        // The absent count on the edit screen follows the marks at once, before saving.
        assertEquals("2", ((TextView) host.find("tvAbesent")).getText().toString());
        host.click("buttonNew");
        host.waitSeconds(2);

        JsonObject corrected = AttendanceSteps.day("21", "2024-06-03");
        assertEquals("Vivaan Nair", names(corrected, "AbsetStudent"));
        assertEquals("Sara Khan", names(corrected, "PresentStudent"));
        // The store still holds one record for division 21, so the save changed the existing day
        // instead of adding a second one.
        assertEquals(1, ServiceRule.store().find("attendance", "ClassDivisionId", "21").size());
    }
}
