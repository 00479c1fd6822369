/*
 * Drives the directory and admission screens in Robolectric from app launch through AppHost and
 * the shared step helpers. Assertions check the shown fragment or top activity, view texts, list
 * row counts and toasts. ServiceRule answers the app's requests from a store that tests read
 * through ServiceRule.store(), both to change account data mid-flow and to inspect the admission
 * requests the app sent. Each test gets a new AppHost that tearDown closes.
 */
package com.dorlera.schoolmanagement.teacher.directory;

import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.assertShownFragment;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.choose;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.fillAdmissionForm;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.openTile;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.rows;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.submit;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.text;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.dorlera.schoolmanagement.teacher.AdminProfileActivity_;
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

import java.util.List;

/**
 * The jobs of part P15 (student and staff directory, admission requests), each from the start of
 * the app as the teacher or a parent reaches it, against the service stand-in and its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class DirectoryJobsTest {

    /**
     * The rule's store is shared through a static accessor. Tests change account rows in it and
     * read the recorded admission requests from it.
     */
    @Rule public final ServiceRule service = new ServiceRule();
    /**
     * Each test gets a new host in setUp, closed in tearDown.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void lookUpAStudentByClassAndRollNumber() {
        openTile(host, "Others", "Student Profile");
        assertShownFragment(host, "StudentInformationFragment");
        // The spinners are chosen in order: class, then section, then roll number. The test
        // expects the student's details to fill in once all three are set.
        choose(host, "spinnerClass", "Class 5");
        choose(host, "spinnerSection", "A");
        choose(host, "spinnerRollno", "2");
        assertEquals("Diya Patel", text(host, "tv_name"));
        host.click("btnparent1");
        // The regex allows other text around the parent's name and any whitespace between the
        // names. The failure message shows the actual text.
        assertTrue(text(host, "tv_name"), text(host, "tv_name").matches(".*Kavita\\s+Patel.*"));
    }

    @Test
    public void lookUpAStudentByName() {
        openTile(host, "Others", "Student Profile");
        // typeAndDone types the search text and submits it. The result row's label joins class,
        // section and name with dashes.
        DirectorySteps.typeAndDone(host, "edt_search", "sara");
        host.clickText("Class 6 - A - Sara Khan");
        assertEquals("Sara Khan", text(host, "tv_name"));
    }

    @Test
    public void browseStaff() {
        openTile(host, "My Menu", "Teachers");
        assertShownFragment(host, "TeacherListFragment2");
        // Four staff rows in all split by category into 1 and 3, so the filter must show only the
        // chosen category.
        assertEquals(4, rows(host, "recyclerViewAdmin"));
        choose(host, "spinnerCategory", "Management");
        assertEquals(1, rows(host, "recyclerViewAdmin"));
        choose(host, "spinnerCategory", "Teaching");
        assertEquals(3, rows(host, "recyclerViewAdmin"));
    }

    @Test
    public void seeAStaffMembersProfile() {
        // the principal opens a row of the staff list
        MainSteps.signInAsManager(host);
        openTile(host, "My Menu", "Teachers");
        host.clickText("Ravi Kumar");
        // The wait lets the detail request and the activity start finish before the top activity
        // is checked.
        host.settle(2000);
        assertEquals("StaffDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("EMP102", text(host, "textViewEmpId"));
        assertTrue(text(host, "textViewName").startsWith("Ravi"));
    }

    @Test
    public void lookUpATeacher() {
        MainSteps.signInAsManager(host);
        openTile(host, "Admin", "Teacher Profile");
        assertShownFragment(host, "TeacherInformationFragment");
        Spinner teachers = (Spinner) host.find("spinnerTeacher");
        // The teacher spinner holds five entries with this seed.
        assertEquals(5, teachers.getCount());
        choose(host, "spinnerTeacher", "Ravi Kumar");
        // A valid selection must not raise any toast before the detail opens.
        assertTrue(host.newToasts().isEmpty());
        assertEquals("StaffDetailActivity_", host.top().getClass().getSimpleName());
        assertTrue(text(host, "textViewName").startsWith("Ravi"));
        // Going back returns to the teacher lookup, so a second choice opens a new detail.
        host.back();
        choose(host, "spinnerTeacher", "Asha Mehta");
        assertEquals("StaffDetailActivity_", host.top().getClass().getSimpleName());
        assertTrue(text(host, "textViewName").startsWith("Asha"));
    }

    @Test
    public void aStaffProfileOpenedAfterTheSessionEndedLeadsToTheSignIn() {
        MainSteps.signInAsManager(host);
        openTile(host, "My Menu", "Teachers");
        // Changing the Guid and password of account 103 in the store after sign-in means the next
        // request made by the staff detail sends the app to sign-in.
        ServiceRule.store().get("accounts", "TeacherId", "103").addProperty("Guid", "another-session");
        ServiceRule.store().get("accounts", "TeacherId", "103").addProperty("Password", "changed elsewhere");
        host.clickText("Ravi Kumar");
        host.settle(2000);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aTeacherLookedUpAfterTheSessionEndedLeadsToTheSignIn() {
        MainSteps.signInAsManager(host);
        openTile(host, "Admin", "Teacher Profile");
        ServiceRule.store().get("accounts", "TeacherId", "103").addProperty("Guid", "another-session");
        ServiceRule.store().get("accounts", "TeacherId", "103").addProperty("Password", "changed elsewhere");
        // The same ended session, met through the teacher spinner, leads straight to sign-in
        // without a wait.
        choose(host, "spinnerTeacher", "Ravi Kumar");
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void seeAdmissionRequests() {
        openTile(host, "Others", "Admission Request");
        assertShownFragment(host, "AdmissionRequestsFragment2");
        // Two admission requests appear by default, and the answered tab shows one.
        assertEquals(2, rows(host, "recyclerViewAdmissionRequest"));
        host.click("textViewAnswered");
        assertEquals(1, rows(host, "recyclerViewAdmissionRequest"));
        host.clickText("Vikram Sen");
        assertEquals("AdmissionRequestDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("Ishaan Sen", text(host, "textViewStudentName"));
    }

    @Test
    public void enterAnAdmissionRequestInTheApp() {
        openTile(host, "Others", "Admission Request");
        host.click("buttonAddNew");
        assertShownFragment(host, "ParentDetailFragment");
        fillAdmissionForm(host);
        // submit sends the filled form. The sent fields are then read from the store, not from the
        // screen.
        submit(host);
        assertTrue(host.toasts().contains("Your admission request is sent."));
        JsonObject sent = lastRequest();
        assertEquals("Kiara Desai", sent.get("StudentName").getAsString());
        assertEquals("Neha Desai", sent.get("ParentName").getAsString());
        assertEquals("Class 5", sent.get("Class").getAsString());
        // The date of birth must arrive in the dash-separated form shown, and the relation as its
        // id.
        assertEquals("05-03-2016", sent.get("DateOfBirth").getAsString());
        assertEquals("2", sent.get("RelationId").getAsString());
    }

    @Test
    public void enterAnAdmissionRequestAsAParent() {
        // Launching without signing in reaches the parent's admission form, and sending it ends at
        // the sign-in screen.
        host.launch();
        host.clickText("Admission request");
        assertEquals("AdmissionRequestActivity_", host.top().getClass().getSimpleName());
        fillAdmissionForm(host);
        submit(host);
        assertTrue(host.toasts().contains("Your admission request is sent."));
        assertEquals("Kiara Desai", lastRequest().get("StudentName").getAsString());
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void showAnAdminCard() {
        host.open(new Intent(host.app(), AdminProfileActivity_.class)
                .putExtra("EmployeeId", "EMP001").putExtra("Name", "Meera Shah").putExtra("EmailId", "")
                .putExtra("ContactNumber", "9800000010").putExtra("Designation", "Principal"));
        assertShown(host, "Meera Shah");
        assertShown(host, "Principal");
        // An empty email extra is shown as a dash.
        assertEquals("-", text(host, "textViewEmail"));
    }

    private static JsonObject lastRequest() {
        List<JsonObject> all = ServiceRule.store().all("admissionRequests");
        // Returns the most recently recorded admission request. With none recorded, the index -1
        // throws.
        return all.get(all.size() - 1);
    }
}
