/*
 * Drives the teacher app under Robolectric through the assignment screens, then checks both what
 * the screen shows and what the service store holds afterwards. Before each test, setUp builds a
 * fresh AppHost, and tearDown closes it. The tests use AssignmentSteps to sign in and reach a
 * screen, then act through the host by view id or shown text. Some tests change the store through
 * ServiceRule.store() to set up a case, such as an empty list or an ended session. Offline cases
 * switch the network off with online and back on with networkReturns, which is what makes the app
 * send its queued items.
 */
package com.dorlera.schoolmanagement.teacher.assignment;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.LETTER;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.assignmentsOf;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.choose;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.endSession;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.networkReturns;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.online;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openAssignments;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openNewAssignment;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;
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

import java.util.List;

/**
 * The rules the assignment jobs rest on: the form's checks, the end of the pages, the session
 * ending, an edit queued without the network and the files taken out of an assignment, and what
 * the offline queue does with an item the service refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AssignmentRulesTest {

    /**
     * JUnit 4 needs rule fields to be public; the tests reach the store it holds through
     * ServiceRule.store().
     */
    @Rule public final ServiceRule service = new ServiceRule();
    /**
     * Built before each test and closed after it; every step and check goes through it.
     */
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
    }

    /**
     * A new helper over the app's database on each call; the offline queues are read through it
     * rather than through the screen.
     */
    private TeacherDatabaseHelper database() {
        return new TeacherDatabaseHelper(host.app());
    }

    @Test
    public void theFormAsksForTheClassFirstAndThenTheDivision() {
        // Only the description is filled in, so the form's checks fire one at a time: first for
        // the missing class, then, once a class is chosen, for the missing division.
        openNewAssignment(host);
        host.type("editTextDescription", "Revise the tables of 7.");
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please Select Class"));

        choose(host, "spinnerClass", "Class 5");
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please Select Division"));
        assertEquals("NewAssignmentActivity_", top(host));
        // Two is the teacher's count in the store before the test, so an unchanged count means the
        // refused sends added nothing.
        assertEquals(2, assignmentsOf("101").size());
    }

    @Test
    public void aSendThatGetsNoAnswerCanBeTriedAgain() {
        openNewAssignment(host);
        AssignmentSteps.chooseClass(host, "Class 5", "B", "Mathematics");
        AssignmentSteps.pickDate(host, "RelativeLayoutFromDate", AssignmentSteps.day(1));
        AssignmentSteps.pickDate(host, "RelativeLayoutToDate", AssignmentSteps.day(5));
        host.type("editTextDescription", "Read chapter 4.");
        // the service cannot be reached: the reply is empty
        TeacherAppConfig.addAssignmentUrl = "http://127.0.0.1:1/service/AddAssignment";
        host.click("buttonSend");
        // Gives the failed call time to come back before the form is checked.
        host.waitSeconds(2);

        // The send button still shows and the form stays on top, so the teacher can press send
        // again.
        assertTrue(host.isShown("buttonSend"));
        assertEquals("NewAssignmentActivity_", top(host));
    }

    @Test
    public void aTeacherWithoutAssignmentsIsToldSoAndThePagesEnd() {
        // With every assignment of teacher 101 gone from the store, the first page the tile asks
        // for comes back empty.
        ServiceRule.store().remove("assignments", "TeacherId", "101");
        openMyMenuTile(host, "Assignment");
        assertShown(host, host.app().getString(R.string.noRecord));
        // An empty first page also turns hasMorePages false for the Assignment list.
        assertFalse(new AppPreferences(host.app()).hasMorePages("Assignment"));
    }

    @Test
    public void anEndedSessionSendsTheTeacherToSignIn() {
        AssignmentSteps.signedIn(host);
        endSession("101");
        // The tile is tapped rather than opened with openMyMenuTile, because that would run
        // signedIn a second time; the first call after the session ended is what gets refused.
        tapMyMenuTile(host, "Assignment");
        assertEquals("LoginActivity_", top(host));
        // The refused call both lands on the sign-in screen and clears the stored login flag.
        assertFalse(new AppPreferences(host.app()).isLogin());
    }

    @Test
    public void anEditWithoutTheNetworkIsQueuedAndSentLater() {
        openAssignments(host);
        host.clickText(LETTER);
        host.click("buttonViewUpdateAssignment");
        // Waits for the assignment's details to load before the network is switched off, so only
        // the send runs offline.
        host.waitSeconds(3);
        online(host, false);
        host.type("editTextDescription", "Write a letter to a friend about your school trip.");
        host.click("buttonSend");
        // Offline, the send still reports success, although nothing has reached the service yet.
        assertTrue(host.toasts().contains(host.app().getString(R.string.updatesuccessfully)));

        List<OfflineHomework> queued = database().getOfflineHomeworkUpdates();
        // The edit sits in the update queue as one item keyed by assignment 501, carrying the new
        // text.
        assertEquals(1, queued.size());
        assertEquals("501", queued.get(0).getHomeworkId());
        assertEquals("Write a letter to a friend about your school trip.", queued.get(0).getHomework());

        // The connectivity broadcast makes the app send what it queued; afterwards the store's
        // record 501 holds the new text.
        networkReturns(host);
        JsonObject sent = ServiceRule.store().get("assignments", "AssignmentId", "501");
        assertEquals("Write a letter to a friend about your school trip.", sent.get("Assignment").getAsString());
        // the queued edit does not ask to drop the file given before
        assertEquals(1, sent.getAsJsonArray("Attachment").size());
        // A sent edit leaves the queue.
        assertEquals(0, database().getOfflineHomeworkUpdates().size());
    }

    @Test
    public void aFileTakenOutOfAnAssignmentIsRemovedOnTheService() {
        openAssignments(host);
        host.clickText(LETTER);
        host.click("buttonViewUpdateAssignment");
        host.waitSeconds(3);
        GridView files = (GridView) host.find("gridViewAttachment");
        assertEquals(1, files.getCount());
        // Tapping the one attachment removes it from the grid at once, before anything is sent.
        host.tap(files.getChildAt(0));
        host.settle();
        assertEquals(0, files.getCount());
        host.click("buttonSend");
        host.waitSeconds(2);

        // After the send, the service's copy of assignment 501 has no attachments left.
        assertEquals(0, ServiceRule.store().get("assignments", "AssignmentId", "501").getAsJsonArray("Attachment").size());
    }

    @Test
    public void aQueuedItemTheServiceRefusesStaysWithItsReason() {
        AssignmentSteps.signedIn(host);
        // queued with a subject the school no longer teaches
        database().saveOfflineAssignment("54", "11", "99", "101", "Make a model of the solar system.", "",
                "01-06-2030", "08-06-2030", "", "", "Add", "Astronomy", "Class 5", "A", "", "1");

        // The returning network makes the app try the queued add.
        networkReturns(host);

        List<OfflineHomework> left = database().getOfflineHomeworks();
        assertEquals(1, left.size());
        assertEquals("Please Select Subject", left.get(0).getReason());
        // The refused item leaves the table of queued assignments and stays in the offline
        // homework list, with the refusal message as its reason.
        assertEquals(0, database().getOfflineAssignments().size());
        tapMyMenuTile(host, "Offline");
        // The Offline tile lists the refused item with that reason on screen.
        assertShown(host, "Please Select Subject");
    }
}
