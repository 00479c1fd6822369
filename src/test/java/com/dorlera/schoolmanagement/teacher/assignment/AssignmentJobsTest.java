/*
 * Runs the assignment screens through AppHost and the AssignmentSteps helpers against the school
 * service that ServiceRule starts, and checks each outcome where it lands: the service's store,
 * the app's database through TeacherDatabaseHelper, the toasts, and the screen on top. ServiceRule
 * restores the store and the service address before each test, and setUp builds a new AppHost that
 * tearDown closes, so a test may change the store or the database without affecting the next. The
 * offline queue is filled either through the form with the network off or by writing rows straight
 * into the database, and is emptied by sending from the offline list or through networkReturns.
 */
package com.dorlera.schoolmanagement.teacher.assignment;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.CHAPTER;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.LETTER;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.assignment;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.attachFile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.chooseClass;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.day;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.iso;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.networkReturns;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.online;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openAssignments;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openNewAssignment;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pickDate;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pullToRefresh;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.scrollToAndClick;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.storedFile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of part P05 (assignments and the offline queue), each from the main screen as the
 * teacher reaches it, against the service stand-in and its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AssignmentJobsTest {

    /**
     * JUnit needs a rule field to be public; before each test body the rule points
     * TeacherAppConfig at the service and restores the seed.
     */
    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A new host per test, closed again in tearDown.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * A new helper on each call, over the same app database the screens write to.
     */
    private TeacherDatabaseHelper database() {
        return new TeacherDatabaseHelper(host.app());
    }

    /** Queues an assignment written without the network, from the new assignment screen. */
    private void queueAssignmentOffline(String text) {
        // Class 5 A, English and the dates today to three days ahead are fixed here; later tests
        // check class division 11 and the day-three submission date on the sent entry.
        openNewAssignment(host);
        // the form was filled once online, so its classes and subjects are kept on the device
        chooseClass(host, "Class 5", "A", "English");
        // The network goes off only after the class lists were loaded online, so the form can
        // still offer them and the send has to go to the queue.
        online(host, false);
        pickDate(host, "RelativeLayoutFromDate", day(0));
        pickDate(host, "RelativeLayoutToDate", day(3));
        host.type("editTextDescription", text);
        host.click("buttonSend");
        // Only the toast is checked here; callers check the queue through the database or the
        // offline list.
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedsuccessfully)));
    }

    @Test
    public void browseAssignments() {
        openAssignments(host);
        // Both seeded assignments show in the list and are also stored in the app's database.
        assertEquals(2, rows(host, "stickyListHeadersListViewAssignment"));
        assertShown(host, "Class 6 A - English");
        assertEquals(2, database().getAssignments().size());

        // an assignment given from another device comes with the pull-down refresh
        JsonObject later = ServiceRule.store().get("assignments", "AssignmentId", "502").deepCopy();
        later.addProperty("AssignmentId", "503");
        later.addProperty("Assignment", "Learn the poem on page 12.");
        later.addProperty("AddedOn", "{today} 08:00:00");
        // substring(0, 10) keeps the date part of Store.now(), so the record is modified at the
        // last second of today, after the first load.
        later.addProperty("ModifiedOn", schoolservice.Store.now().substring(0, 10) + " 23:59:59");
        ServiceRule.store().add("assignments", "AssignmentId", later);
        pullToRefresh(host, "swipeRefreshLayout");
        // Three rows show the refresh fetched the added record instead of keeping the first list.
        assertEquals(3, rows(host, "stickyListHeadersListViewAssignment"));

        // CHAPTER is the text of one seeded assignment; tapping it opens its detail screen with
        // its class.
        host.clickText(CHAPTER);
        assertEquals("AssignmentDetailActivity_", top(host));
        assertShown(host, "Class 6 A");
        assertShown(host, "Asha Mehta");
    }

    @Test
    public void giveAnAssignmentWithAFile() throws IOException {
        // Puts a file on device storage so attachFile can pick it by name; its text is compared
        // below with what the service stored.
        storedFile("Documents/worksheet.pdf", "%PDF-1.4 worksheet");
        openNewAssignment(host);
        chooseClass(host, "Class 5", "B", "Mathematics");
        pickDate(host, "RelativeLayoutFromDate", day(1));
        pickDate(host, "RelativeLayoutToDate", day(5));
        host.type("editTextDescription", "Solve the worksheet & bring it on Monday.");
        attachFile(host, "buttonAttachment", "worksheet.pdf");
        host.click("buttonSend");
        // Gives the background send and upload time to finish before the store is read.
        host.waitSeconds(2);

        // assignment finds the record in the store by its text and returns null when nothing was
        // sent.
        JsonObject given = assignment("Solve the worksheet & bring it on Monday.");
        assertNotNull(given);
        // Class 5 B arrives as ClassDivisionId 12, and the dates as the ISO form of the days
        // picked, one and five days ahead.
        assertEquals("12", given.get("ClassDivisionId").getAsString());
        assertEquals("Mathematics", given.get("SubjectName").getAsString());
        assertEquals(iso(day(1)), given.get("GivenDate").getAsString());
        assertEquals(iso(day(5)), given.get("SubmissionDate").getAsString());
        JsonArray files = given.getAsJsonArray("Attachment");
        assertEquals(1, files.size());
        // The same content under Files/ plus the attachment name shows the file made the round
        // trip unchanged.
        assertEquals("%PDF-1.4 worksheet", new String(ServiceRule.store().file("Files/"
                + files.get(0).getAsJsonObject().get("AttachmentName").getAsString())));
        assertTrue(host.toasts().contains("Assignment added successfully."));
        // After a send the app is back on the main screen.
        assertEquals("MainActivity_", top(host));
    }

    @Test
    public void readAnAssignmentAndStarIt() {
        openAssignments(host);
        // LETTER opens assignment 501, the one starred here and edited in editAnAssignment.
        host.clickText(LETTER);
        assertEquals("AssignmentDetailActivity_", top(host));
        assertShown(host, "Class 5 A");
        assertShown(host, "1/1");

        host.click("imageViewFavorite");
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedToMyBox)));
        // The star is stored in the app's database under the assignment id.
        assertTrue(database().isFavorite("501"));

        host.click("buttonViewUpdateAssignment");
        assertEquals("EditAssignmentActivity_", top(host));
    }

    @Test
    public void editAnAssignment() {
        openAssignments(host);
        host.clickText(LETTER);
        host.click("buttonViewUpdateAssignment");
        // Lets the edit screen finish loading before the assertion and the typing.
        host.waitSeconds(3);
        assertEquals("EditAssignmentActivity_", top(host));

        host.type("editTextDescription", "Write a letter to your grandparents about the holidays.");
        pickDate(host, "RelativeLayoutToDate", day(6));
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject edited = ServiceRule.store().get("assignments", "AssignmentId", "501");
        // The toasts go into the failure message, so a refused save shows what the app reported.
        assertEquals(host.toasts().toString(), "Write a letter to your grandparents about the holidays.", edited.get("Assignment").getAsString());
        assertEquals(iso(day(6)), edited.get("SubmissionDate").getAsString());
        // The class division stays 11 although only the text and end date were changed.
        assertEquals("11", edited.get("ClassDivisionId").getAsString());
        // the file given before stays with it
        assertEquals(1, edited.getAsJsonArray("Attachment").size());
        assertTrue(host.toasts().contains("Assignment updated successfully."));
    }

    @Test
    public void anAssignmentWrittenAfterTheWifiDroppedIsQueued() {
        openNewAssignment(host);
        chooseClass(host, "Class 5", "A", "English");
        // the wifi stays the active network, no longer connected
        shadowOf((ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                        NetworkInfo.State.DISCONNECTED));
        pickDate(host, "RelativeLayoutFromDate", day(0));
        pickDate(host, "RelativeLayoutToDate", day(3));
        host.type("editTextDescription", "Draw a map of your town.");
        host.click("buttonSend");
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedsuccessfully)));
    }

    @Test
    public void seeTheOfflineQueue() {
        queueAssignmentOffline("Draw a map of your town.");
        // A queued homework written straight into the database, so the list holds one entry of
        // each kind.
        database().saveOfflineHomework("54", "11", "1", "101", "Learn the spellings.", "", "", "", "Add",
                "English", "Class 5", "A", "", "1");

        tapMyMenuTile(host, "Offline");
        // The Offline tile opens OfflineListFragment, which lists queued assignments and homework
        // together.
        assertEquals("OfflineListFragment", MainSteps.shownFragment(host));
        assertShown(host, "Draw a map of your town.");
        assertShown(host, "Learn the spellings.");

        // each is edited without the network: the queue keeps the new text and sends it when the network returns
        host.clickText("Draw a map of your town.");
        // The entry's kind decides the editor: an assignment opens NewOfflineAssignmentActivity_,
        // a homework NewOfflineHomeworkActivity_.
        assertEquals("NewOfflineAssignmentActivity_", top(host));
        host.type("editTextDescription", "Draw a map of your town and mark the school.");
        host.click("buttonSend");
        host.clickText("Learn the spellings.");
        assertEquals("NewOfflineHomeworkActivity_", top(host));
        host.type("editTextDescription", "Learn the spellings of lesson 3.");
        scrollToAndClick(host, "buttonSend");
        // Back on the list, both entries show their edited text and are still queued.
        assertShown(host, "Draw a map of your town and mark the school.");
        assertShown(host, "Learn the spellings of lesson 3.");

        // networkReturns makes the app send the queue; the store must then hold both edited texts.
        networkReturns(host);
        assertNotNull(assignment("Draw a map of your town and mark the school."));
        // Homework has no lookup helper, so the whole collection is searched as text.
        assertTrue(ServiceRule.store().all("homework").toString().contains("Learn the spellings of lesson 3."));
    }

    @Test
    public void fixAndSendAQueuedHomework() {
        // a division id other than its class-division id: the queued one is still preselected
        ServiceRule.store().get("divisions", "ClassDivisionId", "11").addProperty("DivisionId", "1");
        // The division is changed before signing in, so whatever the app loads at sign-in already
        // has the new id.
        AssignmentSteps.signedIn(host);
        database().saveOfflineHomework("54", "11", "1", "101", "Learn the spellings.", "", "", "", "Add",
                "English", "Class 5", "A", "", "1");

        tapMyMenuTile(host, "Offline");
        host.clickText("Learn the spellings.");
        host.waitSeconds(3);
        assertEquals("NewOfflineHomeworkActivity_", top(host));
        host.type("editTextDescription", "Learn the spellings of lesson 3.");
        scrollToAndClick(host, "buttonSend");
        host.waitSeconds(2);

        // A sent homework leaves the queue; the toasts explain a failure.
        assertEquals(host.toasts().toString(), 0, database().getOfflineHomework().size());
        boolean sent = false;
        for (JsonObject homework : ServiceRule.store().all("homework"))
            sent |= homework.toString().contains("Learn the spellings of lesson 3.");
        assertTrue(sent);
    }

    @Test
    public void fixAndSendAQueuedAssignment() {
        queueAssignmentOffline("Draw a map of your town.");
        // The network is back before the entry is opened, so sending goes straight to the service
        // instead of into the queue.
        online(host, true);

        tapMyMenuTile(host, "Offline");
        host.clickText("Draw a map of your town.");
        host.waitSeconds(3);
        assertEquals("NewOfflineAssignmentActivity_", top(host));
        host.type("editTextDescription", "Draw a map of your town and mark the school.");
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject sent = assignment("Draw a map of your town and mark the school.");
        assertNotNull(sent);
        assertEquals("11", sent.get("ClassDivisionId").getAsString());
        assertEquals(iso(day(3)), sent.get("SubmissionDate").getAsString());
        // The sent entry has left the queue.
        assertEquals(0, database().getOfflineAssignments().size());
    }

    @Test
    public void aQueuedAssignmentThatGetsNoReplyCanBeSentAgain() {
        queueAssignmentOffline("Draw a map of your town.");
        online(host, true);
        tapMyMenuTile(host, "Offline");
        host.clickText("Draw a map of your town.");
        host.waitSeconds(3);
        // Points the app at a loopback port where the send gets no reply.
        TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:1/");
        host.click("buttonSend");
        host.waitSeconds(2);
        // The buttons stay shown after the failed send, so the same entry can be sent again.
        assertTrue(host.isShown("layoutButtons"));

        // ServiceRule.url("") is the service's base URL, so this restores the address; the second
        // send then goes through with the queued text.
        TeacherAppConfig.setServiceBaseUrl(ServiceRule.url(""));
        host.click("buttonSend");
        host.waitSeconds(2);
        assertNotNull(assignment("Draw a map of your town."));
    }

    @Test
    public void theQueueIsSentWhenTheNetworkReturns() {
        queueAssignmentOffline("Collect five kinds of leaves.");
        database().saveOfflineHomework("54", "11", "1", "101", "Learn the spellings.", "", "", "", "Add",
                "English", "Class 5", "A", "", "1");
        // Records the action of each offlineUpdate broadcast; registered before the queue is sent
        // so none is missed.
        final List<String> updates = new ArrayList<>();
        LocalBroadcastManager.getInstance(host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getAction());
            }
        }, new IntentFilter("offlineUpdate"));

        networkReturns(host);

        assertNotNull(assignment("Collect five kinds of leaves."));
        assertEquals(0, database().getOfflineAssignments().size());
        assertEquals(0, database().getOfflineHomework().size());
        // Two entries were sent but one broadcast arrived, so the update is signalled once for the
        // whole queue, not once per entry.
        assertEquals(1, updates.size());
    }

}
