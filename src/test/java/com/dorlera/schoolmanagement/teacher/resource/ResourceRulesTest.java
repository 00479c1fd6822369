/*
 * Checks the rules the resource screens follow: search filters, validation that stops a send
 * before anything reaches the store, records that a sync drops once the service marks them
 * Deleted, the order and times of a route's stops, and the return to sign-in once a session has
 * ended. Setup matches the jobs tests: a new AppHost for each test and cleared file provider
 * roots. A test changes a store object in place and sets its ModifiedOn to later(), so that the
 * app's next sync counts the record as changed.
 */
package com.dorlera.schoolmanagement.teacher.resource;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.choose;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.endSession;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pullToRefresh;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.FRACTIONS;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.eLecture;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.openDocuments;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.openELectures;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.recyclerRows;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rules the P14 jobs rest on: the e-lecture search by teacher, what the composer of an
 * e-lecture and the document form ask for, the pay slips and links the school withdraws, the
 * order of the stops of a route, and the session ending.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ResourceRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Each test starts on a new AppHost, which tearDown closes.
        host = new AppHost();
        ResourceSteps.freshFileProvider();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The day after the service's today, so that a change made now counts as newer than any sync. */
    private static String later() {
        // Keeps the first ten characters of the service's now, the date, and adds the last second
        // of that day.
        return schoolservice.Store.now().substring(0, 10) + " 23:59:59";
    }

    @Test
    public void searchingByTeacherAlsoFindsTheSecondLecturer() {
        // Gives lecture 1 a second lecturer. With the Teacher filter, the lower-case search text
        // still finds it through LecturerName2.
        ServiceRule.store().get("eLectures", "ELectureId", "1").addProperty("LecturerName2", "Meera Iyer");
        openELectures(host);
        host.waitSeconds(2);
        choose(host, "filter_spinner", "Teacher");
        host.type("etSearch", "meera");
        assertEquals(1, recyclerRows(host, "recycleVideo"));
        assertShown(host, FRACTIONS);
    }

    @Test
    public void anELectureNeedsAClassOrAStageBeforeItIsSent() {
        openELectures(host);
        host.click("btn_add_new");
        host.waitSeconds(3);
        host.type("et_electure_name", "Plants around us");
        // Sent with a name but no class or stage: the app shows the toast, nothing is stored and
        // the composer stays open.
        host.click("btn_upload_electure");
        assertTrue(host.toasts().contains("Please select at lease one board stage or class.."));
        assertNull(eLecture("Plants around us"));
        assertEquals("NewElecture", top(host));
    }

    @Test
    public void oneStageLeavesTheSubjectsOfThatStageToChoose() {
        openELectures(host);
        host.click("btn_add_new");
        host.waitSeconds(3);
        // Picking one stage enables the subject spinner with that stage's subjects; once one is
        // chosen, the typed-subject field is disabled.
        host.click("rb_stage");
        host.clickText("Primary");
        host.waitSeconds(2);
        assertTrue(host.find("spnr_subject").isEnabled());
        choose(host, "spnr_subject", "Science");
        assertFalse(host.find("et_electure_subject_manual").isEnabled());
    }

    @Test
    public void anEndedSessionSendsTheTeacherToSignIn() {
        AssignmentSteps.signedIn(host);
        // Ends teacher 101's session on the service; the tile's next call makes the app send the
        // teacher to LoginActivity_.
        endSession("101");
        tapMyMenuTile(host, "eLecture");
        host.waitSeconds(2);
        assertEquals("LoginActivity_", top(host));
    }

    @Test
    public void aDocumentNeedsItsType() {
        openDocuments(host);
        host.click("buttonAddNew");
        host.waitSeconds(2);
        host.type("editTextDescription", "Experience letter");
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please select Document Type"));
        // Still one document for the teacher, the seeded one, so the form sent nothing.
        assertEquals(1, ServiceRule.store().find("documents", "TeacherId", "101").size());
    }

    @Test
    public void aWithdrawnPaySlipLeavesTheListOnRefresh() {
        openMyMenuTile(host, "Pay Slip");
        assertEquals(2, recyclerRows(host, "rescPlaySlip"));
        // Marks the earlier of the two slips Deleted with a newer ModifiedOn; the pull-to-refresh
        // sync then drops it from the list and from the local database, leaving one slip.
        for (JsonObject slip : ServiceRule.store().find("paySlips", "TeacherId", "101"))
            if (slip.get("MonthYear").getAsString().equals("January 2024")) {
                slip.addProperty("Deleted", "1");
                slip.addProperty("ModifiedOn", later());
            }
        pullToRefresh(host, "swipeRefreshLayout");
        assertEquals(1, recyclerRows(host, "rescPlaySlip"));
        assertEquals("February 2024", new TeacherDatabaseHelper(host.app()).getPaySlipList().get(0).MonthYear);
    }

    @Test
    public void aLinkTheSchoolRemovesLeavesTheGrid() {
        openMyMenuTile(host, "My Links");
        assertEquals(2, host.gridSize());
        // Marks link 2 Deleted; leaving the links and tapping the tile again syncs, and the grid
        // keeps one link.
        JsonObject handbook = ServiceRule.store().get("myLinks", "LinkId", "2");
        handbook.addProperty("Deleted", "1");
        handbook.addProperty("ModifiedOn", later());
        host.back();
        tapMyMenuTile(host, "My Links");
        assertEquals(1, host.gridSize());
        assertShown(host, "School website");
    }

    @Test
    public void leavingTheLinksBeforeTheirSyncKeepsTheAppRunning() {
        AssignmentSteps.signedIn(host);
        AssignmentSteps.chooseDrawerTitle(host, "My Menu");
        // Clicks the tile directly instead of through the helpers, so the looper is not run until
        // the sync. The child index is the tile's position minus the first visible position.
        List<String> tiles = new TeacherDatabaseHelper(host.app()).getMenuItems();
        GridView grid = (GridView) host.find("gridview");
        int position = tiles.indexOf("My Links");
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
        // the links show; their sync starts a second later
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("MyLinkFragment2", MainSteps.shownFragment(host));
        // Back is pressed before the delayed sync runs; the app must land on the grid rather than
        // fail.
        host.back();
        assertEquals("StudentGridFragment", MainSteps.shownFragment(host));
    }

    @Test
    public void theStopsOfARouteFollowTheirTimesAndADropOnlyStopHasNoPickup() {
        openMyMenuTile(host, "Transport");
        host.clickText("Route 1 - Kothrud");
        View depot = host.findText("Kothrud Depot");
        View road = host.findText("Karve Road");
        View phata = host.findText("Paud Phata");
        int[] at = new int[2];
        // Compares the window Y positions: the depot is above Karve Road, which is above Paud
        // Phata.
        depot.getLocationInWindow(at);
        int depotY = at[1];
        road.getLocationInWindow(at);
        int roadY = at[1];
        phata.getLocationInWindow(at);
        assertTrue(depotY < roadY && roadY < at[1]);
        // Column 1 holds the pickup time and column 2 the drop time; the drop-only stop shows "-"
        // for pickup.
        assertEquals("07:25", rowText(road, 1));
        assertEquals("13:10", rowText(road, 2));
        assertEquals("-", rowText(phata, 1));
        assertEquals("13:20", rowText(phata, 2));
    }

    /** The text in the given column of the row the stop's name is in. */
    private static String rowText(View stop, int column) {
        // The stop's name and its times are children of one row ViewGroup; columns count from 0.
        return ((TextView) ((ViewGroup) stop.getParent()).getChildAt(column)).getText().toString();
    }
}
