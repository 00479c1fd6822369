/*
 * Checks the homework screens' edge rules against the service's Store: the order of the
 * new-homework form's checks, offline saving into the local queue, paging on pull-down, and the
 * empty list. It also covers a session the server no longer accepts and refusals in the review
 * dialogs. Several tests pair a toast with a count of store rows to show that nothing reached the
 * service, where the seed holds three homework rows. setUp and tearDown bracket each test's host
 * with the real-spinner-selection property, set before the host is built and cleared after it
 * closes.
 */
package com.dorlera.schoolmanagement.teacher.homework;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.choose;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.chooseClass;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.online;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.pullToRefresh;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.storedFile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openHomework;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openNewHomework;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openStudents;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.write;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import schoolservice.Store;

/** The rules the homework jobs rest on: form checks, the offline queue, empty lists, refusals, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class HomeworkRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Built after the property is set, so every spinner the host's screens lay out sees it.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        // Cleared after the host closes, since system properties outlive the test in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static Store store() {
        return ServiceRule.store();
    }

    @Test
    public void theFormAsksForClassThenSubject() {
        openNewHomework(host);
        // The empty form is refused for its class first; once class and section are chosen, for
        // its subject.
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please Select Class"));
        choose(host, "spinnerClass", "Class 5");
        choose(host, "spinnerSection", "A");
        // One second for the section choice to settle before sending again.
        host.waitSeconds(1);
        host.click("buttonSend");
        assertTrue(host.toasts().contains("Please Select Subject"));
        // Still the three seeded rows: neither attempt reached the service.
        assertEquals(3, store().all("homework").size());
    }

    @Test
    public void homeworkGivenOfflineWaitsInTheQueue() {
        openNewHomework(host);
        chooseClass(host, "Class 5", "A", "English");
        // The connection is dropped after the class is chosen and before sending, so the send goes
        // into the offline queue.
        online(host, false);
        write(host, "<p>Learn the poem</p>");
        host.click("buttonSend");
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedsuccessfully)));
        // The queue holds one entry with the written HTML, and the store stays at three rows.
        List<OfflineHomework> queued = new TeacherDatabaseHelper(host.app()).getOfflineHomework();
        assertEquals(1, queued.size());
        assertEquals("<p>Learn the poem</p>", queued.get(0).getHomework());
        assertEquals(3, store().all("homework").size());
    }

    @Test
    public void pullingTheListDownLoadsTheNextPage() {
        // Ten copies of homework 2, ids 10 through 19, each with its own AddedOn value, make
        // thirteen homework rows.
        for (int i = 10; i < 20; i++) {
            JsonObject more = store().get("homework", "HomeworkId", "2").deepCopy();
            more.addProperty("HomeworkId", String.valueOf(i));
            more.addProperty("AddedOn", "{day-" + i + "} 10:00:00");
            store().add("homework", "HomeworkId", more);
        }
        openHomework(host);
        // The first page shows ten rows; pulling down loads two more.
        assertEquals(10, rows(host, "stickyListHeadersListViewHomework"));
        pullToRefresh(host, "swipeRefreshLayout");
        assertEquals(12, rows(host, "stickyListHeadersListViewHomework"));
    }

    @Test
    public void aTeacherWithoutHomeworkSeesTheEmptyList() {
        // With every homework row of teacher 101 removed, the no-data text must be visible.
        store().remove("homework", "TeacherId", "101");
        openHomework(host);
        assertEquals(View.VISIBLE, host.find("textViewNoData").getVisibility());
    }

    @Test
    public void aSessionEndedOnTheServiceSignsOut() {
        MainSteps.signInToMain(host);
        // the school ended the session: the Guid the app holds is no longer known
        store().get("accounts", "TeacherId", "101").addProperty("Guid", "ended");
        store().get("accounts", "TeacherId", "101").addProperty("Password", "changed");
        // With both Guid and Password changed, opening the Homework tile ends on the login screen.
        tapMyMenuTile(host, "Homework");
        assertEquals("LoginActivity_", top(host));
    }

    @Test
    public void downloadWithoutChosenStudentsFindsNothing() {
        openStudents(host);
        // No student is ticked, so the download has nothing to fetch.
        host.click("btn_download");
        assertTrue(host.toasts().contains("There are no attachments"));
    }

    @Test
    public void oneStudentsReviewWithoutAStateIsRefusedAloud() {
        openStudents(host);
        host.clickText("Aarav Shah");
        host.waitSeconds(2);
        host.click("btn_response");
        // A note is written but no status picked.
        host.type("et_response_description", "Well done");
        host.clickText(host.app().getString(R.string.send));
        host.waitSeconds(3);
        assertTrue(host.toasts().contains("Please select status."));
    }

    @Test
    public void theFilesOfALeftReviewAreNotSentWithTheNext() throws Exception {
        // A NormalFile for a stored PDF, in the list shape the picker returns under ResultPickFILE
        // with request code 1024.
        NormalFile marks = new NormalFile();
        marks.setPath(storedFile("Documents/marks.pdf", "%PDF-1.4 marks").getPath());
        ArrayList<NormalFile> picked = new ArrayList<>();
        picked.add(marks);
        openStudents(host);
        host.clickText("Aarav Shah");
        host.waitSeconds(2);
        host.click("btn_response");
        // the file picker hands back a file for the review, which is then left
        shadowOf(host.top()).callOnActivityResult(1024, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
        host.back();
        // The review reopened after back must start with no files.
        host.click("btn_response");
        host.clickText(host.app().getString(R.string.rb_good));
        host.type("et_response_description", "Checked");
        host.clickText(host.app().getString(R.string.send));
        host.waitSeconds(3);
        // The "Checked" response carries an empty Attachment array.
        assertEquals(0, store().get("homeworkResponses", "Description", "Checked").getAsJsonArray("Attachment").size());
    }

    @Test
    public void aReviewWithoutAStateChangesNothing() {
        openStudents(host);
        host.click("cb_select_all");
        // All students are chosen, but no status is picked before Send.
        host.click("btn_response");
        host.clickText(host.app().getString(R.string.send));
        host.waitSeconds(2);
        // nothing was chosen in the dialog: no student's work changes state
        assertTrue(!host.toasts().contains("Review submitted successfully."));
        assertEquals("Submitted", store().get("homeworkStudents", "HomeworkStudentId", "1").get("Status").getAsString());
        // The count of Type "T" responses stays at one.
        assertEquals(1, store().find("homeworkResponses", "Type", "T").size());
    }
}
