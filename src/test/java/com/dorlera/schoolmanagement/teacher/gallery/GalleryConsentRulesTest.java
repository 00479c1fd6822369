/*
 * Robolectric tests of the rules behind the gallery and consent screens. They cover paged loading
 * of the gallery grid, refetching on return, the checks before a gallery is sent, photo scaling,
 * and sending again after an upload that got no reply. They also cover the grouping of consents by
 * age, the answer checks and the end of a session. Each test signs in the teacher from
 * GallerySteps and moves by drawer title or menu tile. It then checks the ServiceRule store, the
 * toasts, the grid's row count or the paging flag in AppPreferences. postedToday seeds galleries
 * before the app loads them, and TeacherAppConfig is pointed at an unreachable address where a
 * call must fail.
 */
package com.dorlera.schoolmanagement.teacher.gallery;

import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.recyclerRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The rules the gallery and consent jobs rest on: paging, sync, validation, answer window, session end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class GalleryConsentRulesTest {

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

    /** A gallery posted today with this many photos (all the seeded student picture). */
    private static void postedToday(String id, String description, int photos) {
        // The attachments get ids 1 to photos, so passing 12 yields twelve entries that all name
        // student.png.
        JsonArray attachments = new JsonArray();
        for (int i = 1; i <= photos; i++)
            attachments.add(new JsonParser().parse("{\"AttachmentId\": \"" + i + "\", \"AttachmentName\": \"student.png\", \"AttachmentType\": \"png\"}"));
        // The values are put into the JSON text unescaped, so a description must contain no double
        // quote or backslash.
        JsonObject gallery = new JsonParser().parse("{\"GalleryId\": \"" + id + "\", \"Description\": \"" + description
                + "\", \"GalleryDate\": \"{today}\", \"AddedOn\": \"{today} 23:59:59\", \"Sender\": \"Ravi Kumar\", \"TeacherId\": \"102\","
                + " \"AttachmentPath\": \"{base}Files/\", \"Recipients\": []}").getAsJsonObject();
        gallery.add("Attachment", attachments);
        // Stored under its GalleryId, so the ids used here (11 to 13 and 20) must differ from
        // those of the seeded galleries.
        ServiceRule.store().add("galleries", "GalleryId", gallery);
    }

    @Test
    public void scrollingToTheEndLoadsOlderGalleriesUntilNoneAreLeft() {
        // Three big galleries fill more than the screen, so the grid can be scrolled.
        postedToday("11", "Class 5 picnic", 12);
        postedToday("12", "Class 6 picnic", 12);
        postedToday("13", "Prize day", 12);
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(3);
        // The three twelve-photo galleries make the first page 39 grid rows, so position 38 is its
        // last row.
        assertEquals(39, recyclerRows(host, "stickyGridHeadersGridViewGallery"));

        RecyclerView grid = (RecyclerView) host.find("stickyGridHeadersGridViewGallery");
        // Reaching the last row starts the next page, which brings the grid to 46 rows.
        grid.smoothScrollToPosition(38);
        host.waitSeconds(3);
        // Page 2: the seeded galleries 1 to 3.
        assertEquals(46, recyclerRows(host, "stickyGridHeadersGridViewGallery"));

        // Position 45 is the last row after page two; the next load brings the count to 49.
        grid.smoothScrollToPosition(45);
        host.waitSeconds(3);
        assertEquals(49, recyclerRows(host, "stickyGridHeadersGridViewGallery"));
        // The grid goes back to the top first, so that the next scroll to row 48 reaches the end
        // again and asks for another page.
        grid.smoothScrollToPosition(0);
        host.waitSeconds(1);
        grid.smoothScrollToPosition(48);
        host.waitSeconds(3);
        // Page 3 holds gallery 4; page 4 answers "Not Found", which ends the paging.
        assertEquals(49, recyclerRows(host, "stickyGridHeadersGridViewGallery"));
        // The paging flag for GalleryPhoto ends false once the service has answered that there is
        // nothing more.
        assertFalse(new AppPreferences(host.app()).canLoadMore("GalleryPhoto"));
    }

    @Test
    public void comingBackToTheGalleryFetchesWhatWasPostedSince() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(3);
        // The seeded galleries fill 7 rows on the first open.
        assertEquals(7, recyclerRows(host, "stickyGridHeadersGridViewGallery"));

        postedToday("20", "Music recital", 1);
        // Leaving for the dashboard and coming back reopens the gallery; the one-photo gallery
        // posted in between raises the count from 7 to 9.
        host.chooseDrawerTitle("Dashboard");
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(3);

        assertEquals(9, recyclerRows(host, "stickyGridHeadersGridViewGallery"));
        assertShown(host, "Music recital");
    }

    @Test
    public void newGalleryIsCheckedBeforeItIsSent() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(2);
        host.clickText(host.app().getString(R.string.addNew));
        // Earlier toasts are taken off here, so each check below sees only the toasts of its own
        // save.
        host.newToasts();

        host.click("btn_save");
        assertTrue(host.newToasts().contains("Please Enter Description"));

        host.type("editTextDescription", "Art competition");
        host.click("btn_save");
        // Each save stops at the first check that fails, in the order description, recipient,
        // image, so filling one more field each time brings up the next message.
        assertTrue(host.newToasts().contains("Please select atlease one member from student/teacher/group."));

        GallerySteps.chooseAllTeachers(host);
        host.click("btn_save");
        assertTrue(host.newToasts().contains("Please select at least one image."));
        // None of the three refused saves reached the store.
        assertNull(ServiceRule.store().get("galleries", "Description", "Art competition"));
    }

    @Test
    public void anotherDivisionClearsTheTickedStudents() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(2);
        host.clickText(host.app().getString(R.string.addNew));
        host.type("editTextDescription", "Class photo");
        host.click("textViewStudentSelection");
        host.choose("spinnerClass", "Class 5");
        host.choose("spinnerDivision", "A");
        host.waitSeconds(2);
        host.click("tv_students");
        // A student of division A is ticked and confirmed; choosing division B afterwards must
        // clear that tick, so the save fails for want of a recipient.
        host.tick("Aarav Shah");
        host.click("btn_ok");
        host.choose("spinnerDivision", "B");
        host.waitSeconds(2);
        host.newToasts();

        host.click("btn_save");
        assertTrue(host.newToasts().contains("Please select atlease one member from student/teacher/group."));
    }

    @Test
    public void aGalleryTickedForNobodyIsNotSent() throws Exception {
        openNewGallery("Art competition");
        // the teachers' list is opened and closed with nobody ticked
        GallerySteps.openTeacherList(host);
        // Opening and closing the teacher list with nobody ticked must not count as choosing
        // recipients, even with a picture attached.
        host.click("btn_ok");
        GallerySteps.attach(host, GallerySteps.picture(host.top(), "art.png"));
        host.newToasts();

        host.click("btn_save");
        host.waitSeconds(2);
        assertTrue(host.newToasts().contains("Please select atlease one member from student/teacher/group."));
    }

    @Test
    public void aLargePhotoIsSentAsItsScaledCopy() throws Exception {
        openNewGallery("Sports day");
        GallerySteps.chooseAllTeachers(host);
        File photo = GallerySteps.largePicture(host.top(), "sports.png");
        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; the source must exceed it for the check
        // on the uploaded file to prove the photo was scaled down.
        assertTrue(photo.length() > 2 * 1024 * 1024);
        GallerySteps.attach(host, photo);
        host.click("btn_save");
        host.waitSeconds(3);

        JsonObject gallery = ServiceRule.store().get("galleries", "Description", "Sports day");
        // The stored attachment name leads to the uploaded file under Files/, whose length is held
        // to the same limit.
        String sent = gallery.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("AttachmentName").getAsString();
        assertTrue(ServiceRule.store().file("Files/" + sent).length < 2 * 1024 * 1024);
    }

    @Test
    public void anUploadThatGetsNoReplyCanBeSentAgain() throws Exception {
        openNewGallery("Art competition");
        GallerySteps.chooseAllTeachers(host);
        GallerySteps.attach(host, GallerySteps.picture(host.top(), "art.png"));
        // the service cannot be reached: the upload gets no reply, which is no JSON
        TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:1/");
        host.click("btn_save");
        host.waitSeconds(2);
        // After the failed upload the layoutButtons row is shown again, so save can be pressed a
        // second time.
        assertTrue(host.isShown("layoutButtons"));

        // Pointing back at the rule's own address lets the second save reach the service and store
        // the gallery.
        TeacherAppConfig.setServiceBaseUrl(ServiceRule.url(""));
        host.click("btn_save");
        host.waitSeconds(3);
        assertNotNull(ServiceRule.store().get("galleries", "Description", "Art competition"));
    }

    @Test
    public void anUploadThatEndsWhileTheScreenIsAwayIsShownOnReturn() throws Exception {
        openNewGallery("Art competition");
        GallerySteps.chooseAllTeachers(host);
        GallerySteps.attach(host, GallerySteps.picture(host.top(), "art.png"));
        // The save is tapped while the screen is away; on return the success toast must have been
        // shown and the main activity must be on top.
        MainSteps.tapWhileTheScreenIsAway(host, host.find("btn_save"));

        assertTrue(host.toasts().contains("Gallery uploaded successfully."));
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    /** Asha's new gallery screen, with this description typed. */
    private void openNewGallery(String description) {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(2);
        host.clickText(host.app().getString(R.string.addNew));
        host.type("editTextDescription", description);
    }

    @Test
    public void consentsAreGroupedByAge() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(2);

        // The seeded consents fall into the Yesterday, Last Week and Last Month groups, and each
        // group header must be shown.
        assertShown(host, host.app().getString(R.string.Yesterday));
        assertShown(host, host.app().getString(R.string.Last_Week));
        assertShown(host, host.app().getString(R.string.Last_Month));
    }

    @Test
    public void aClosedConsentShowsTheAnswerGivenAndTakesNoOther() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(2);
        host.clickText("Was the annual day rehearsal time suitable?");
        host.waitSeconds(2);

        // The closed consent shows the earlier answer Yes ticked and the closed label, and its
        // answer button is GONE rather than merely disabled.
        assertTrue(((RadioButton) host.findText("Yes")).isChecked());
        assertShown(host, host.app().getString(R.string.p09_closed));
        assertEquals(View.GONE, host.top().findViewById(R.id.circularProgressButtonAnswer).getVisibility());
    }

    @Test
    public void severalOptionsOfAMultipleChoiceAreSentTogether() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(2);
        host.clickText(ConsentJobsTest.WORKSHOPS);
        host.waitSeconds(2);
        // Phonics is clicked twice and so ends unticked; Coding and Art remain and are sent
        // together as AnswerIds 2,3.
        host.clickText("Phonics");
        host.clickText("Coding");
        host.clickText("Art");
        host.clickText("Phonics");
        host.clickText(host.app().getString(R.string.save));
        host.waitSeconds(2);

        assertEquals("2,3", ServiceRule.store().get("consentAnswers", "ConsentId", "2").get("AnswerIds").getAsString());
    }

    @Test
    public void noAnswerIsSentWithoutAChoice() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(2);
        host.clickText(ConsentJobsTest.PICNIC);
        host.waitSeconds(2);
        // Saving with no option chosen stores no answer and stays on the detail screen.
        host.clickText(host.app().getString(R.string.save));
        host.waitSeconds(2);

        assertNull(ServiceRule.store().get("consentAnswers", "ConsentId", "1"));
        assertEquals("ConsentDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void anEndedSessionLeadsBackToSignIn() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        // The school ends the session: the key the app signs with is no longer known.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Guid", "ended");
        // The password is changed along with the key, and the next call, made by opening the
        // Consent tile, must still end on the sign-in screen.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Password", "changed");
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(3);

        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }
}
