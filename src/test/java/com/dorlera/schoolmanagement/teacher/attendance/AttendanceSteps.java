package com.dorlera.schoolmanagement.teacher.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Steps the attendance tests share. The seed (stubs/service/data/seed.json) has Class 5 A
 * (division 11: Aarav Shah 1, Diya Patel 2, Kabir Rao 3), Class 5 B (12) and Class 6 A (21: Sara
 * Khan 1, Vivaan Nair 2), and one day of Class 6 A taken by Asha Mehta (2024-06-03, Sara absent).
 */
final class AttendanceSteps {

    private AttendanceSteps() {
    }

    /** Asha signs in and opens "Attendance" of the drawer's "My Menu" grid. */
    static void openNewAttendance(AppHost host) {
        MainSteps.signInToMain(host);
        openTile(host);
    }

    /** Signs in and opens the edit of Class 6-A's day (Sara absent, Vivaan present). */
    static void openEditOfClass6A(AppHost host) {
        openNewAttendance(host);
        host.click("btn_edit");
        host.waitSeconds(3);
        host.clickText("Class 6-A");
        host.waitSeconds(2);
        host.click("buttonUpdate");
        host.waitSeconds(3);
    }

    /** From the main screen, opens "Attendance" of the drawer's "My Menu" grid. */
    static void openTile(AppHost host) {
        host.chooseDrawerTitle("My Menu");
        List<String> tiles = new TeacherDatabaseHelper(host.app()).getMenuItems();
        host.tapGridItem(tiles.indexOf("Attendance"));
        host.waitSeconds(2);
        assertEquals("NewAttendanceActivity_", AssignmentSteps.top(host));
    }

    /**
     * The spinners report a selection after laying out the chosen row, as on a device (not at
     * once without the row, as Robolectric does by default): the screens read the row's tag.
     */
    static void realSpinners(boolean on) {
        if (on)
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        else
            System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Picks class and division; the division's students load. */
    static void chooseDivision(AppHost host, String className, String division) {
        AssignmentSteps.choose(host, "spinnerClass", className);
        AssignmentSteps.choose(host, "spinnerSection", division);
        host.waitSeconds(1);
    }

    static void pickDay(AppHost host, Calendar day) {
        AssignmentSteps.pickDate(host, "RelativeLayoutFromDate", day);
    }

    /** Taps the row of a mark (tvAbesent, tvLate ...), ticks the students at these positions and presses OK. */
    static void mark(AppHost host, String rowId, int... positions) {
        host.click(rowId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no student list after tapping " + rowId, dialog != null && dialog.isShowing());
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.lin_scroll);
        // the boxes are ticked as a finger does it (a click), wherever the list is scrolled
        for (int position : positions)
            ((LinearLayout) list.getChildAt(position)).getChildAt(0).performClick();
        host.tap(dialog.findViewById(R.id.btn_ok));
        host.settle();
    }

    /** The service's record of a division's day. */
    static JsonObject day(String divisionId, String isoDate) {
        for (JsonObject record : ServiceRule.store().find("attendance", "ClassDivisionId", divisionId))
            if (isoDate.equals(record.get("AttendanceDate").getAsString()))
                return record;
        return null;
    }

    /** The names in one list of a day ("AbsetStudent", "LateStudent" ...), comma-separated. */
    static String names(JsonObject day, String list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < day.getAsJsonArray(list).size(); i++)
            names.append(i == 0 ? "" : ",").append(day.getAsJsonArray(list).get(i).getAsJsonObject().get("Name").getAsString());
        return names.toString();
    }
}
