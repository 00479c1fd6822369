/*
 * Robolectric tests that drive the teacher app through an AppHost on a fixed 360x720 dp screen,
 * with ServiceRule backing the service whose store each test seeds or reads. Each test gets a
 * fresh host in setUp, signs in through the DirectorySteps or MainSteps helpers, and acts through
 * view ids or visible text. It then checks the store, the toasts, the simple class name of the top
 * activity or the latest dialog. tearDown closes the host after every test, whether it passed or
 * failed.
 */
package com.dorlera.schoolmanagement.teacher.directory;

import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.choose;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.openTile;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.rows;
import static com.dorlera.schoolmanagement.teacher.directory.DirectorySteps.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.child1st.citizen.teacher.R;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the directory and admission jobs rest on: the checks of the admission form, the
 * pages of the admission list, the end of the session, and who may open a colleague's profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class DirectoryRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Resolves the text through the running application, so assertions compare against the same
     * resource text the app puts in its toasts.
     */
    private String string(int id) {
        return host.app().getString(id);
    }

    @Test
    public void admissionFormSaysWhatIsMissing() {
        openTile(host, "Others", "Admission Request");
        host.click("buttonAddNew");
        // Taken before any submit, so the last assertion proves that neither of the two failed
        // submits added a request.
        int before = ServiceRule.store().all("admissionRequests").size();
        // The empty form fails first on gender, since no radio button is ticked yet.
        submit(host);
        assertTrue(host.newToasts().contains(string(R.string.pleaseSelectGender)));
        host.click("radio_male");
        host.type("editTextFirstName", "Dev");
        host.type("editTextLastName", "Rao");
        choose(host, "spi_class", "Class 6");
        // Every other required field is filled, so the only fault left for the second submit is
        // the five-digit mobile number.
        host.type("editTextDOB", "01/02/2015");
        host.type("editTextPFirstName", "Anil");
        host.type("editTextPLastName", "Rao");
        host.type("editTextMobile1", "98222");
        submit(host);
        assertTrue(host.newToasts().contains(string(R.string.pleaseEnterValidMobileNumber1)));
        assertEquals(before, ServiceRule.store().all("admissionRequests").size());
    }

    @Test
    public void admissionListLoadsTheNextPageAtTheEnd() {
        // Ten requests are seeded; the day digit of RequestOn is i % 9 + 1, so it runs 1 to 9 and
        // wraps back to 1 for i = 9.
        for (int i = 0; i < 10; i++) {
            JsonObject request = new JsonObject();
            request.addProperty("ParentName", "Parent " + i);
            request.addProperty("StudentName", "Child " + i);
            request.addProperty("Class", "Class 5");
            request.addProperty("Status", "Pending");
            request.addProperty("RequestOn", "2024-05-0" + (i % 9 + 1) + " 08:00:00");
            request.addProperty("UpdatedOn", "2024-05-01 08:00:00");
            ServiceRule.store().add("admissionRequests", "AdmissionRequestId", request);
        }
        openTile(host, "Others", "Admission Request");
        // The first load shows 10 rows; scrolling to the end loads 2 more, and a second scroll to
        // the end adds none, so the count stays at 12.
        assertEquals(10, rows(host, "recyclerViewAdmissionRequest"));
        RecyclerView list = (RecyclerView) host.find("recyclerViewAdmissionRequest");
        list.scrollBy(0, 100000);
        host.settle(3000);
        assertEquals(12, rows(host, "recyclerViewAdmissionRequest"));
        list.scrollBy(0, 100000);
        host.settle(3000);
        assertEquals(12, rows(host, "recyclerViewAdmissionRequest"));
    }

    @Test
    public void endedSessionAsksForSignInAgain() {
        MainSteps.signInToMain(host);
        // Every account's Guid is replaced, so the key the signed-in app holds matches no account
        // and the next service call, made by opening the tile, must end on the sign-in screen.
        for (JsonObject account : ServiceRule.store().all("accounts"))
            account.addProperty("Guid", "ended");
        host.chooseDrawerTitle("Others");
        host.tapGridItem(new com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper(host.app())
                .getOtherMenuItems().indexOf("Admission Request"));
        host.settle(3000);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aTeacherCannotOpenAColleaguesProfileFromTheStaffList() {
        openTile(host, "My Menu", "Teachers");
        // Tapping a colleague's row must leave the main activity on top, which means no profile
        // screen was opened.
        host.clickText("Ravi Kumar");
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void searchWithoutMatchShowsNoList() {
        openTile(host, "Others", "Student Profile");
        // No student matches the search, so the check passes either when no dialog was ever shown
        // or when the latest one is already closed.
        DirectorySteps.typeAndDone(host, "edt_search", "nobody");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
