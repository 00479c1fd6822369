/*
 * Drives the teacher app through its e-lecture, document, pay slip, transport, link and fees
 * screens, and checks both what each screen shows and what reached the service's store. Every test
 * gets a new AppHost in setUp, which tearDown closes. Tests change the store through
 * ServiceRule.store() before a screen opens, and read it again after a job. Uploads run in the
 * upload service and reach the store only after runStartedUploads lets them finish, so any check
 * on an attached file comes after that call. Intents the app sends outside itself are read from
 * host.outside, whose last entry is the most recent one, written as the action, a space, then the
 * data.
 */
package com.dorlera.schoolmanagement.teacher.resource;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.choose;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.clickRowStartingWith;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.scrollToAndClickText;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.storedFile;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.shownFragment;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.FRACTIONS;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.PLANTS;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.eLecture;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.installViewer;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.openDocuments;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.openELectures;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.recyclerRows;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.runStartedUploads;
import static com.dorlera.schoolmanagement.teacher.resource.ResourceSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The jobs of part P14 (e-lectures, documents, pay slips, transport, links and fees), each from
 * the main screen as the teacher reaches it, against the service stand-in and its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ResourceJobsTest {

    /**
     * Supplies the service the app calls for the whole test; its data is reached statically
     * through ServiceRule.store().
     */
    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A host of its own per test, so screens left open by one test are closed in tearDown
        // before the next starts.
        host = new AppHost();
        ResourceSteps.freshFileProvider();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void browseELectures() {
        // Opens the eLecture tile from My Menu and asserts the list activity is on top.
        openELectures(host);
        host.waitSeconds(2);
        // Both seeded e-lectures are listed before any search text is typed.
        assertEquals(2, recyclerRows(host, "recycleVideo"));
        assertShown(host, FRACTIONS);

        // The list filters as text is typed: "scien" leaves one of the two rows, the plants
        // lecture, although its title does not contain those letters.
        host.type("etSearch", "scien");
        assertEquals(1, recyclerRows(host, "recycleVideo"));
        assertShown(host, PLANTS);

        // Opening a row shows the detail screen with the lecture's teacher and the name of its
        // notes file.
        host.clickText(PLANTS);
        assertEquals("ELectureDetailActivity", top(host));
        assertShown(host, "Asha Mehta");
        assertShown(host, "plants-notes.pdf");
    }

    @Test
    public void watchAnELectureAndOpenItsNotes() {
        // Registers an activity for application/pdf, so opening the notes finds an app to show
        // them and a VIEW intent is sent.
        installViewer(host, "application/pdf");
        openELectures(host);
        host.waitSeconds(2);
        host.clickText(FRACTIONS);
        assertEquals("ELectureDetailActivity", top(host));

        // Tapping a video row loads it into the ExoPlayer; the test compares the current media
        // item's address with the file's address on the service.
        host.clickText("Fractions part 1 - 0:05");
        PlayerView player = (PlayerView) host.find("exoplayer");
        assertNotNull(player.getPlayer());
        assertEquals(ServiceRule.url("Files/fractions.mp4"),
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // the next video of the lecture
        scrollToAndClickText(host, "Fractions part 2 - 0:07");
        assertEquals(ServiceRule.url("Files/fractions-2.mp4"),
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // full screen and back
        player.showController();
        // Full screen takes the PlayerView out of main_media_frame, and the second tap puts it
        // back into the same frame; the reference comparisons check both moves.
        host.click("exo_fullscreen_button");
        assertTrue(player.getParent() != host.find("main_media_frame"));
        host.click("exo_fullscreen_button");
        assertTrue(player.getParent() == host.find("main_media_frame"));

        scrollToAndClickText(host, "fractions-notes.pdf");
        host.waitSeconds(2);
        File notes = new File(Environment.getExternalStorageDirectory(), "Teacher/fractions-notes.pdf");
        assertTrue(notes.exists());
        assertTrue(host.outside.get(host.outside.size() - 1).startsWith("android.intent.action.VIEW content://"));
    }

    /** Ticks Video, attaches the stored video and uploads the e-lecture. */
    private void attachVideoAndUpload(String video) {
        host.click("cb_video");
        host.click("buttonAttachment");
        host.click("ib_video");
        clickRowStartingWith(host, video);
        host.clickText(host.app().getString(android.R.string.ok));
        host.click("btn_upload_electure");
        host.clickText("Yes");
        host.waitSeconds(2);
    }

    @Test
    public void publishAnELectureWithAVideo() throws IOException {
        // Puts the video under Movies on the device so that the attachment picker lists it.
        storedFile("Movies/plant-parts.mp4", "video of the parts of a plant");
        openELectures(host);
        host.click("btn_add_new");
        host.waitSeconds(3);
        assertEquals("NewElecture", top(host));
        // The form shows the next code, EL0003, following the two seeded e-lectures; the teacher
        // field is filled with the signed-in teacher.
        assertShown(host, "EL0003");
        assertEquals("Asha Mehta", ((TextView) host.find("et_electure_teacher_one")).getText().toString());

        host.type("et_electure_name", "Plants around us");
        // Choosing by class lists the classes; picking two stores them in the lecture's Classes
        // joined with ", ", as asserted below.
        host.click("rb_class");
        host.clickText("Class 5 - A");
        host.clickText("Class 5 - B");
        // The waits let each list load after the choice it follows, so the subject, chapter and
        // topic spinners hold the expected entries when they are chosen.
        host.waitSeconds(2);
        choose(host, "spnr_subject", "Science");
        host.waitSeconds(1);
        choose(host, "spnr_chapters", "Plants");
        host.waitSeconds(1);
        choose(host, "spnr_topics", "Parts of a plant");
        attachVideoAndUpload("plant-parts.mp4");

        // The lecture record is in the store as soon as the form is sent, before any upload has
        // run.
        JsonObject lecture = eLecture("Plants around us");
        assertNotNull(lecture);
        assertEquals("Science", lecture.get("Subject").getAsString());
        assertEquals("Plants", lecture.get("Chapter").getAsString());
        assertEquals("Class 5 - A, Class 5 - B", lecture.get("Classes").getAsString());
        assertEquals("Asha Mehta", lecture.get("LecturerName1").getAsString());

        // The video entry appears only after the uploads finish; the same lecture object, read
        // again, then holds one ELectureVideo.
        runStartedUploads(host);
        assertEquals(1, lecture.getAsJsonArray("ELectureVideo").size());
        // The service stores the file under a name of its own, read from VideoName1; its bytes,
        // read as US-ASCII, must equal the text storedFile wrote.
        String stored = lecture.getAsJsonArray("ELectureVideo").get(0).getAsJsonObject().get("VideoName1").getAsString();
        assertEquals("video of the parts of a plant", new String(ServiceRule.store().file("Files/" + stored), "US-ASCII"));
        assertShown(host, "Electure successfully uploaded");
    }

    @Test
    public void publishAnELectureOfAnOutsideTeacher() throws IOException {
        storedFile("Movies/leaves.mp4", "video of leaves");
        openELectures(host);
        host.click("btn_add_new");
        host.waitSeconds(3);
        host.type("et_electure_name", "Leaves");
        // External lecturer: the salutation and the typed name are joined with one space into
        // LecturerName1, for example "Dr." and the name give "Dr. <name>".
        host.click("rb_external");
        choose(host, "spnr_salutation_one", "Dr.");
        host.type("et_electure_teacher_manual_one", "Kiran Rao");
        host.click("rb_class");
        host.clickText("Class 5 - A");
        host.waitSeconds(2);
        choose(host, "spnr_subject", "Science");
        attachVideoAndUpload("leaves.mp4");
        runStartedUploads(host);

        assertEquals("Dr. Kiran Rao", eLecture("Leaves").get("LecturerName1").getAsString());
        // Dismissing the success dialog returns to the e-lecture list, which then shows the new
        // lecture.
        host.clickText("OK");
        host.waitSeconds(2);
        assertEquals("ELectureActivity", top(host));
        assertShown(host, "Leaves");
    }

    @Test
    public void moreELecturesComePageByPage() {
        // Eleven copies of lecture 2 with their id removed get new ids from add. Two seeded plus
        // 11 gives 13 rows on the first load.
        JsonObject plants = ServiceRule.store().get("eLectures", "ELectureId", "2");
        for (int i = 1; i <= 11; i++) {
            JsonObject lecture = plants.deepCopy();
            lecture.remove("ELectureId");
            lecture.addProperty("ELectureName", "Revision " + i);
            ServiceRule.store().add("eLectures", "ELectureId", lecture);
        }
        openELectures(host);
        host.waitSeconds(2);
        assertEquals(13, recyclerRows(host, "recycleVideo"));
        // Scrolling to the end loads no further page, so the count stays at 13.
        host.scroll();
        host.waitSeconds(2);
        assertEquals(13, recyclerRows(host, "recycleVideo"));
    }

    @Test
    public void anELectureLeftBeforeAnyVideoPlaysComesBack() {
        openELectures(host);
        host.waitSeconds(2);
        host.clickText(FRACTIONS);
        // Pauses and resumes the detail screen before any video row has been tapped; it must stay
        // on top and still list its first video.
        Activity screen = host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        host.settle();
        assertEquals("ELectureDetailActivity", top(host));
        assertShown(host, "Fractions part 1 - 0:05");
    }

    @Test
    public void publishAnELectureWithOnlyNotes() throws IOException {
        // The file starts with a PDF header so that it is picked as a document.
        storedFile("Documents/leaf-notes.pdf", "%PDF-1.4 notes on leaves");
        openELectures(host);
        host.click("btn_add_new");
        host.waitSeconds(3);
        host.type("et_electure_name", "Leaf shapes");
        host.click("rb_class");
        host.clickText("Class 5 - A");
        host.waitSeconds(2);
        choose(host, "spnr_subject", "Science");
        // Only Notes is ticked and the file is picked with ib_document; after the upload the store
        // holds one ELectureNotes entry and no video.
        host.click("cb_notes");
        host.click("buttonAttachment");
        host.click("ib_document");
        clickRowStartingWith(host, "leaf-notes.pdf");
        host.clickText(host.app().getString(android.R.string.ok));
        host.click("btn_upload_electure");
        host.clickText("Yes");
        host.waitSeconds(2);
        runStartedUploads(host);
        assertEquals(1, eLecture("Leaf shapes").getAsJsonArray("ELectureNotes").size());
    }

    @Test
    public void browseDocuments() {
        openDocuments(host);
        // The signed-in teacher has a single seeded document.
        assertEquals(1, recyclerRows(host, "recyclerViewDocument"));
        host.clickText("Identity proof");
        assertEquals("DocumentDetailActivity_", top(host));
        assertShown(host, "Identity card issued by the school");
    }

    @Test
    public void openADocumentWithoutAttachment() {
        JsonObject document = new JsonObject();
        // Builds the document from name and value pairs; Attachment is empty, and AddedOn and
        // ModifiedOn take the service's current time from Store.now().
        for (String[] field : new String[][]{{"TeacherId", "101"}, {"DocumentTypeId", "3"}, {"DocumentType", "Address proof"},
                {"Description", "Address on file"}, {"Attachment", ""}, {"AddedOn", schoolservice.Store.now()}, {"ModifiedOn", schoolservice.Store.now()}})
            document.addProperty(field[0], field[1]);
        ServiceRule.store().add("documents", "TeacherDocumentId", document);
        // The document added above is listed, and its detail opens without an attachment.
        openDocuments(host);
        host.clickText("Address proof");
        assertEquals("DocumentDetailActivity_", top(host));
        assertShown(host, "Address on file");
    }

    @Test
    public void uploadADocument() throws IOException {
        // Written at the root of external storage, where the file chooser opened by textViewFile
        // lists it.
        storedFile("degree.pdf", "%PDF-1.4 degree certificate");
        openDocuments(host);
        host.click("buttonAddNew");
        host.waitSeconds(2);
        assertEquals("NewDocumentActivity_", top(host));
        choose(host, "spinnerDocumentType", "Degree certificate");
        host.type("editTextDescription", "B.Ed. degree, 2015");
        host.click("buttonAttachment");
        host.click("textViewFile");
        host.clickText("degree.pdf");
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject uploaded = null;
        // Finds the new document among the teacher's documents by its description; if several
        // match, the last one wins.
        for (JsonObject document : ServiceRule.store().find("documents", "TeacherId", "101"))
            if (document.get("Description").getAsString().equals("B.Ed. degree, 2015"))
                uploaded = document;
        assertNotNull(uploaded);
        assertEquals("Degree certificate", uploaded.get("DocumentType").getAsString());
        // Attachment is stored as "{base}Files/<name>"; stripping that prefix leaves the name the
        // store keeps the file under.
        String name = uploaded.get("Attachment").getAsString().substring("{base}Files/".length());
        assertEquals("%PDF-1.4 degree certificate", new String(ServiceRule.store().file("Files/" + name), "US-ASCII"));
        // Sending the form returns the app to its main activity.
        assertEquals("MainActivity_", top(host));
    }

    @Test
    public void getAPaySlip() {
        installViewer(host, "application/pdf");
        openMyMenuTile(host, "Pay Slip");
        assertEquals("PaySlipFragment2", shownFragment(host));
        assertEquals(2, recyclerRows(host, "rescPlaySlip"));
        // The two slips on the list are also saved in the app's local database.
        assertEquals(2, new TeacherDatabaseHelper(host.app()).getPaySlipList().size());

        View january = host.findText("January 2024");
        // The download icon sits in the same row as the month label, so it is found through the
        // label's parent.
        host.tap(((View) january.getParent()).findViewById(R.id.imageViewDownload));
        host.waitSeconds(3);
        File slip = new File(Environment.getExternalStorageDirectory(), "Teacher/PaySlips/PaySlip_101_January_2024.pdf");
        assertTrue(slip.exists());
        assertTrue(host.outside.get(host.outside.size() - 1).startsWith("android.intent.action.VIEW content://"));
    }

    @Test
    public void aPaySlipThatGetsNoAnswerIsReported() {
        openMyMenuTile(host, "Pay Slip");
        // the service cannot be reached: the reply is empty
        TeacherAppConfig.downloadPaySlipUrl = "http://127.0.0.1:1/service/DownloadPaySlip";
        View january = host.findText("January 2024");
        host.tap(((View) january.getParent()).findViewById(R.id.imageViewDownload));
        host.waitSeconds(2);
        assertTrue(host.toasts().contains(host.app().getString(R.string.tryAgain)));
    }

    @Test
    public void seeTheTransportRoutes() {
        openMyMenuTile(host, "Transport");
        assertEquals("TransportNoteFragment", shownFragment(host));
        ExpandableListView routes = (ExpandableListView) host.find("expandableListViewTransport");
        // Two seeded routes; clicking the first one's title expands group 0 and shows its stops
        // and times.
        assertEquals(2, routes.getExpandableListAdapter().getGroupCount());

        host.clickText("Route 1 - Kothrud");
        assertTrue(routes.isGroupExpanded(0));
        assertShown(host, "Kothrud Depot");
        assertShown(host, "Paud Phata");
        assertShown(host, "13:20");
    }

    @Test
    public void openASchoolLink() {
        openMyMenuTile(host, "My Links");
        assertEquals("MyLinkFragment2", shownFragment(host));
        assertEquals(2, host.gridSize());
        // the links' icons are kept on the device (downloaded on a thread of their own); the grid
        // shows the kept copy from then on
        File icon = new File(Environment.getExternalStorageDirectory(), "Teacher/Gallery/logo.png");
        // Polls for up to ten seconds, running the looper in 100 ms steps, because the icon is
        // written from a thread outside the looper.
        for (long until = System.currentTimeMillis() + 10000; !icon.exists() && System.currentTimeMillis() < until; )
            host.settle(100);
        assertTrue(icon.exists());
        host.clickText("School website");
        // Tapping a link sends a VIEW intent with the link's address.
        assertEquals("android.intent.action.VIEW https://school.example/", host.outside.get(host.outside.size() - 1));
    }

    @Test
    public void theFeesScreenShowsOnlyItsTitle() {
        openMyMenuTile(host, "Fees");
        // The Fees tile opens AchievementFragment and shows only the fees title: the list and the
        // refresh bar are both GONE.
        assertEquals("AchievementFragment", shownFragment(host));
        assertShown(host, host.app().getString(R.string.fees));
        assertEquals(View.GONE, host.top().findViewById(R.id.stickyListHeadersListViewAchievement).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.layoutBottomRefresh).getVisibility());
    }
}
