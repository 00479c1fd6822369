/*
 * Drives the leave screens of the teacher app under Robolectric, from My Menu to the service's
 * stored records. Each test gets a fresh AppHost and its own service data from ServiceRule,
 * reaches a screen through the LeaveSteps helpers, acts on it, then checks both what the screen
 * shows and what the Store now holds. Some tests edit the Store directly, for example adding a
 * copied leave, to act as a change made on another device before the app refreshes. setUp must set
 * the spinner property before the host is built, and tearDown closes the host before clearing that
 * property.
 */
package com.dorlera.schoolmanagement.teacher.leave;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.choose;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.day;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.iso;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pickDate;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pullToRefresh;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.AARAV;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.MY_LEAVE;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.RAVI;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.openTeacherRequests;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.assertTop;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.openApprovals;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.openMyLeave;
import static com.dorlera.schoolmanagement.teacher.leave.LeaveSteps.remark;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.signInAsManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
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

import java.io.File;

import schoolservice.Store;

/** The jobs of part P11 (leave and leave approval), from the main screen, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class LeaveJobsTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    /**
     * The property is a JVM-wide system property, so it is set before the host starts the app and
     * cleared in tearDown to keep it out of other test classes.
     */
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

    /**
     * Shorthand for the current test's service data, used both to seed changes and to check what
     * the screens sent.
     */
    private static Store store() {
        return ServiceRule.store();
    }

    @Test
    public void seeMyLeaveRequests() {
        openMyLeave(host);
        assertEquals(2, rows(host, "stickyListHeadersListViewLeaveApplication"));

        // a request made from another device comes with the pull-down refresh
        JsonObject later = store().get("leaves", "LeaveId", "1").deepCopy();
        later.addProperty("LeaveId", "4");
        later.addProperty("LeaveReason", "Wedding in the family.");
        // Takes the date part of the service's current timestamp and sets the time to the last
        // second of the day, so the copy counts as changed after the list's first load and the
        // refresh fetches it: 2 rows become 3.
        later.addProperty("ModifiedOn", Store.now().substring(0, 10) + " 23:59:59");
        store().add("leaves", "LeaveId", later);
        pullToRefresh(host, "swipeRefreshLayout");
        assertEquals(3, rows(host, "stickyListHeadersListViewLeaveApplication"));

        // MY_LEAVE is the reason text of a seeded leave; its detail screen carries the remark "Get
        // well soon.".
        host.clickText(MY_LEAVE);
        host.waitSeconds(2);
        assertTop(host, "TeacherLeaveDetailActivity_");
        assertShown(host, "Get well soon.");
    }

    @Test
    public void applyForLeaveWithAPicture() throws Exception {
        // The gallery result must point at a real file, so the store's sample picture is copied
        // into external storage first.
        File picture = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/certificate.png");
        picture.getParentFile().mkdirs();
        java.nio.file.Files.write(picture.toPath(), store().file("Files/student.png"));
        openMyLeave(host);
        host.click("buttonNew");
        host.waitSeconds(2);
        assertTop(host, "NewLeaveActivity_");
        choose(host, "spinnerLeaveType", "Casual Leave");
        pickDate(host, "RelativeLayoutFromDate", day(2));
        pickDate(host, "RelativeLayoutToDate", day(4));
        host.type("editTextReason", "Sister's wedding & travel");
        host.click("buttonAttachment");
        host.clickText(host.app().getString(R.string.gallery));
        // the gallery answers with the picture the teacher chose
        shadowOf(host.top()).callOnActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture is copied on another thread; sending before it reaches the grid would send
        // the leave without an attachment.
        awaitAttachment(host);
        host.click("buttonSend");
        host.waitSeconds(3);

        // The reason contains an apostrophe and an ampersand, so finding it by exact text also
        // shows that both reached the service unaltered.
        JsonObject leave = store().get("leaves", "LeaveReason", "Sister's wedding & travel");
        assertEquals(iso(day(2)), leave.get("FromDate").getAsString());
        // From day(2) to day(4) counts both ends: 4 - 2 + 1 = 3 days.
        assertEquals("3 Days", leave.get("Duration").getAsString());
        assertEquals("Casual Leave", leave.get("LeaveType").getAsString());
        // The stored record names the attachment; the Store must then hold a non-empty file under
        // that name.
        String file = leave.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("AttachmentName").getAsString();
        assertTrue(store().file("Files/" + file).length > 0);
        assertTrue(host.toasts().contains("Leave request sent successfully."));
        assertTop(host, "MainActivity_");
    }

    @Test
    public void readMyLeave() {
        openMyLeave(host);
        host.clickText(MY_LEAVE);
        host.waitSeconds(2);
        assertTop(host, "TeacherLeaveDetailActivity_");
        assertShown(host, RAVI);
        assertShown(host, host.app().getString(R.string.leaveApprovedBy));
        assertShown(host, "Get well soon.");
    }

    /**
     * Only the manager account has the teachers' tab with other teachers' requests.
     */
    @Test
    public void seeLeaveToApprove() {
        signInAsManager(host);
        openTeacherRequests(host);
        // Asha Mehta's two requests and Ravi Kumar's
        assertEquals(3, rows(host, "stickyListHeadersTeacher"));
        host.clickText(RAVI);
        host.waitSeconds(2);
        assertTop(host, "LeaveApprovalTeacherDetailActivity_");
        assertShown(host, "Family function.");
    }

    /**
     * The default account approves here, so ApprovedRejectedBy is that signed-in teacher's name.
     */
    @Test
    public void approveAStudentsLeave() {
        openApprovals(host);
        host.clickText(AARAV);
        host.waitSeconds(2);
        assertTop(host, "LeaveApprovalDetailActivity_");
        assertShown(host, "Fever, the doctor advised rest.");
        host.click("circularProgressButtonApprove");
        remark(host, "Take care");
        JsonObject leave = store().get("studentLeaves", "LeaveId", "501");
        assertEquals("Approved", leave.get("LeaveStatus").getAsString());
        assertEquals("Take care", leave.get("Remark").getAsString());
        assertEquals("Asha Mehta", leave.get("ApprovedRejectedBy").getAsString());
        assertTrue(host.toasts().contains("Leave approved successfully."));
    }

    /**
     * Here the manager approves, so the stored approver is the manager's name, not the default
     * teacher's.
     */
    @Test
    public void approveATeachersLeave() {
        signInAsManager(host);
        openTeacherRequests(host);
        host.clickText(RAVI);
        host.waitSeconds(2);
        host.click("circularProgressButtonApprove");
        remark(host, "Enjoy the function");
        JsonObject leave = store().get("leaves", "LeaveId", "2");
        assertEquals("Approved", leave.get("LeaveStatus").getAsString());
        assertEquals("Enjoy the function", leave.get("Remark").getAsString());
        assertTrue(host.toasts().contains("Leave approved successfully."));
        assertEquals("Meera Joshi", leave.get("ApprovedRejectedBy").getAsString());
        // the detail shows who approved it and her remark
        host.clickText(RAVI);
        host.waitSeconds(2);
        assertEquals("Meera Joshi", text(host, "textViewApproveRejectBy"));
        assertEquals("Enjoy the function", text(host, "textViewRemarks"));
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(AppHost host, String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    /** The image chooser copies the picture on a thread of its own; waits for it in the grid. */
    private void awaitAttachment(AppHost host) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        android.widget.GridView grid = (android.widget.GridView) host.find("gridViewAttachment");
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            host.settle(200);
        }
        assertEquals(1, grid.getAdapter().getCount());
    }
}
