/*
 * Checks the rules the leave screens enforce where the happy path does not reach them: the form's
 * first check, date order, the approval list's incremental sync, a leave already decided on the
 * service, and an ended session. Each test starts from a fresh AppHost and fresh service data, and
 * several change the Store behind the app's back between two UI steps so that the app's view and
 * the service disagree. The spinner property follows the same set-before-host, clear-after-close
 * order as the other leave tests.
 */
package com.dorlera.schoolmanagement.teacher.leave;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.day;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pickDate;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.AARAV;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.assertTop;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.openApprovals;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.openMyLeave;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.remark;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

import schoolservice.Store;

/** The rules the leave jobs rest on: form checks, date order, the approval sync, refusals, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class LeaveRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static Store store() {
        return ServiceRule.store();
    }

    /**
     * Opens the new leave form from the teacher's leave list and checks that the form is the top
     * activity before a test fills it.
     */
    private void openNewLeave() {
        openMyLeave(host);
        host.click("buttonNew");
        host.waitSeconds(2);
        assertTop(host, "NewLeaveActivity_");
    }

    @Test
    public void anEmptyRequestAsksForTheStartDate() {
        openNewLeave();
        // With nothing filled, the start date is the first field checked, so its toast is the one
        // shown.
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please select start date"));
        // The seed holds three leaves; still three means the empty form sent nothing.
        assertEquals(3, store().all("leaves").size());
    }

    @Test
    public void aStartAfterTheEndClearsTheEnd() {
        openNewLeave();
        // The end date is picked first so that a later start date, day 5 after day 3, breaks the
        // order and the form clears the end date.
        pickDate(host, "RelativeLayoutToDate", day(3));
        pickDate(host, "RelativeLayoutFromDate", day(5));
        assertEquals("", ((TextView) host.find("textViewToDate")).getText().toString());
    }

    @Test
    public void theApprovalListTakesChangesSinceItsLastSync() {
        openApprovals(host);
        // Only leave 501 belongs to this teacher's class; 502 is another teacher's class and is
        // not listed.
        assertEquals(1, rows(host, "stickyListHeadersStudent"));
        JsonObject later = store().get("studentLeaves", "LeaveId", "501").deepCopy();
        later.addProperty("LeaveId", "503");
        later.addProperty("StudentId", "1002");
        // Dated at the end of today, the new record 503 falls after the list's last sync, so
        // tapping the tile again fetches it and the rows go from 1 to 2.
        later.addProperty("ModifiedOn", Store.now().substring(0, 10) + " 23:59:59");
        store().add("studentLeaves", "LeaveId", later);
        tapMyMenuTile(host, "Leave Approval");
        assertEquals(2, rows(host, "stickyListHeadersStudent"));
    }

    @Test
    public void aLeaveDecidedMeanwhileIsNotDecidedAgain() {
        openApprovals(host);
        host.clickText(AARAV);
        host.waitSeconds(2);
        // The leave is decided on the service after its detail is open, so the screen still offers
        // Approve.
        store().get("studentLeaves", "LeaveId", "501").addProperty("LeaveStatus", "Rejected");
        host.click("circularProgressButtonApprove");
        remark(host, "Take care");
        assertTrue(host.toasts().contains("This leave is already rejected."));
        // The service refuses the second decision and keeps Rejected rather than taking the
        // approval.
        assertEquals("Rejected", store().get("studentLeaves", "LeaveId", "501").get("LeaveStatus").getAsString());
    }

    @Test
    public void aSessionEndedOnTheServiceSignsOut() {
        MainSteps.signInToMain(host);
        // the school ended the session: the Guid the app holds is no longer known
        store().get("accounts", "TeacherId", "101").addProperty("Guid", "ended");
        store().get("accounts", "TeacherId", "101").addProperty("Password", "changed");
        tapMyMenuTile(host, "Leave Approval");
        assertTop(host, "LoginActivity_");
    }
}
