/*
 * Drives the homework screens end to end under Robolectric: listing, giving homework with a file,
 * starring and downloading, editing, and reviewing student submissions in bulk or one at a time.
 * Navigation goes through the shared HomeworkSteps, AssignmentSteps and MainSteps helpers. Each
 * result is then checked both on the screen and in the rows and files of the service's Store.
 * setUp turns on Robolectric's real spinner selection before the host is built, and tearDown
 * clears it only after the host is closed, so the property holds for the whole life of each test's
 * screens.
 */
package com.dorlera.schoolmanagement.teacher.homework;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.chooseClass;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.storedFile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.MATHS;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.SCIENCE;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.attachFile;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.downloaded;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openDetail;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openHomework;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openNewHomework;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.openStudents;
import static com.dorlera.schoolmanagement.teacher.homework.HomeworkSteps.write;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.HomeworkDetailActivityTest_;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import schoolservice.Store;

/** The jobs of part P04 (homework), each from the main screen, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class HomeworkJobsTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // spinners report a choice after they have laid out the chosen row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is set before the host exists, so it is in force before any screen lays out
        // a spinner.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
        // System properties outlive the test, so without this the setting would carry into later
        // test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static Store store() {
        // A short name for the shared Store, used by almost every check.
        return ServiceRule.store();
    }

    @Test
    public void browseHomework() {
        openHomework(host);
        // Two rows, matching the two entries the local database reports next.
        assertEquals(2, rows(host, "stickyListHeadersListViewHomework"));
        assertShown(host, MATHS);
        assertEquals(2, new TeacherDatabaseHelper(host.app()).getHomeworkList().size());

        // homework given from another device comes when the list is shown again
        JsonObject later = store().get("homework", "HomeworkId", "2").deepCopy();
        later.addProperty("HomeworkId", "4");
        later.addProperty("SubjectName", "English");
        // The first ten characters of Store.now() with 23:59:59 appended give a modified time at
        // the close of the current day.
        later.addProperty("ModifiedOn", Store.now().substring(0, 10) + " 23:59:59");
        store().add("homework", "HomeworkId", later);
        // Opening the tile again reloads the list, which now shows three rows including the
        // English entry.
        tapMyMenuTile(host, "Homework");
        assertEquals(3, rows(host, "stickyListHeadersListViewHomework"));
        assertShown(host, "Class 5 B - English");

        // Tapping another entry opens its detail screen, which names its own class.
        host.clickText(SCIENCE);
        host.waitSeconds(2);
        assertEquals("HomeworkDetailActivity_", top(host));
        assertShown(host, "Class 5 B");
    }

    @Test
    public void giveHomeworkWithAFile() throws Exception {
        // storedFile puts a small PDF in the device's Documents folder for the picker to find.
        storedFile("Documents/worksheet.pdf", "%PDF-1.4 worksheet");
        openNewHomework(host);
        // Two authorizers are listed before any class is chosen.
        assertEquals(2, ((ListView) host.find("listViewAuthorizer")).getCount());
        chooseClass(host, "Class 5", "B", "Mathematics");
        // The text goes in as HTML, with its entity, and must come back unchanged in the store.
        write(host, "<p>Fractions: page 12 &amp; 13</p>");
        attachFile(host, "buttonAttachment", "worksheet.pdf");
        host.click("buttonSend");
        host.waitSeconds(3);

        // The seed already holds Mathematics homework, so the last match is taken as the one just
        // sent.
        List<JsonObject> given = store().find("homework", "SubjectName", "Mathematics");
        JsonObject homework = given.get(given.size() - 1);
        assertEquals("12", homework.get("ClassDivisionId").getAsString());
        assertEquals("<p>Fractions: page 12 &amp; 13</p>", homework.get("Homework").getAsString());
        String file = homework.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("AttachmentName").getAsString();
        // The uploaded file sits under Files/ with the name the attachment row gives, and its
        // bytes must equal the PDF's.
        assertArrayEquals("%PDF-1.4 worksheet".getBytes("US-ASCII"), store().file("Files/" + file));
        // The new homework is also handed to two students in the store.
        assertEquals(2, store().find("homeworkStudents", "HomeworkId", homework.get("HomeworkId").getAsString()).size());
        assertTrue(host.toasts().contains("Homework added successfully."));
        assertEquals("MainActivity_", top(host));
    }

    @Test
    public void readHomeworkStarItAndDownloadItsFiles() throws Exception {
        openDetail(host, MATHS);
        assertShown(host, "Mathematics");
        assertShown(host, "Class 5 A");

        host.click("imageViewFavorite");
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedToMyBox)));
        // Starring writes a favourites row for detail 1 with Deleted "0".
        assertEquals("0", store().get("favourites", "NotificationDetailId", "1").get("Deleted").getAsString());

        host.click("lbl_download_attachment");
        // The served bytes are read first so that downloaded is given the exact length to expect.
        byte[] notes = store().file("Files/fractions-notes.pdf");
        File pdf = downloaded(host, "fractions-notes.pdf", notes.length);
        assertArrayEquals(notes, Files.readAllBytes(pdf.toPath()));
        // After the download the app shows its folder screen.
        assertEquals("FolderDirActivity_", top(host));
    }

    @Test
    public void editHomework() {
        openDetail(host, MATHS);
        host.click("buttonViewUpdateHomework");
        host.waitSeconds(3);
        assertEquals("EditHomeworkActivity_", top(host));
        // the homework is written in the editor only
        assertFalse(host.isShown("editTextDescription"));
        write(host, "<p>Solve exercise 4.3 instead.</p>");
        host.click("buttonSend");
        host.waitSeconds(3);
        // The edit replaces the Homework text of row 1 in the store.
        assertEquals("<p>Solve exercise 4.3 instead.</p>", store().get("homework", "HomeworkId", "1").get("Homework").getAsString());
        assertTrue(host.toasts().contains("Homework updated successfully."));
    }

    @Test
    public void reviewTheClassSubmissions() throws Exception {
        openStudents(host);
        assertShown(host, "Aarav Shah");
        // Select all then download fetches the submitted picture.
        host.click("cb_select_all");
        host.click("btn_download");
        byte[] picture = store().file("Files/student.png");
        File first = downloaded(host, "student.png", picture.length);
        assertArrayEquals(picture, Files.readAllBytes(first.toPath()));
        // a second download, after the first has finished, fetches the file again
        first.delete();
        host.click("btn_download");
        assertArrayEquals(picture, Files.readAllBytes(downloaded(host, "student.png", picture.length).toPath()));

        // A bulk review: the Good choice, a note, then Send.
        host.click("btn_response");
        host.clickText(host.app().getString(R.string.rb_good));
        host.type("et_response_description", "Neat work");
        host.clickText(host.app().getString(R.string.send));
        host.waitSeconds(3);
        // Every student row of homework 1 ends with status Approved and sub-status Good.
        for (JsonObject student : store().find("homeworkStudents", "HomeworkId", "1")) {
            assertEquals("Approved", student.get("Status").getAsString());
            assertEquals("Good", student.get("SubStatus").getAsString());
        }
        // Three response rows carry the note.
        assertEquals(3, store().find("homeworkResponses", "Description", "Neat work").size());
    }

    @Test
    public void answerOneStudent() {
        openStudents(host);
        host.clickText("Aarav Shah");
        host.waitSeconds(2);
        // Tapping a student's name opens that student's own submission.
        assertEquals("StudentHwDetailsActivity_", top(host));
        assertShown(host, "I have solved all ten questions.");

        host.click("btn_response");
        host.clickText(host.app().getString(R.string.rb_add_on));
        host.type("et_response_description", "Do question 11 too");
        host.clickText(host.app().getString(R.string.send));
        host.waitSeconds(3);
        JsonObject answer = store().get("homeworkResponses", "Description", "Do question 11 too");
        // The answer is stored with Type "T" and tied to HomeworkTeacherDetailsId 1, and student
        // row 1 moves to "Add On".
        assertEquals("T", answer.get("Type").getAsString());
        assertEquals("1", answer.get("HomeworkTeacherDetailsId").getAsString());
        assertEquals("Add On", store().get("homeworkStudents", "HomeworkStudentId", "1").get("Status").getAsString());
    }

    @Test
    public void alternateDetailScreen() {
        MainSteps.signInToMain(host);
        // After signing in, the alternative detail screen is opened directly by Intent with
        // notification 0 and detail 1, bypassing the list.
        host.open(new Intent(host.app(), HomeworkDetailActivityTest_.class)
                .putExtra("NotificationId", "0").putExtra("NotificationDetailId", "1"));
        host.waitSeconds(2);
        assertShown(host, "Class 5 A");
        host.click("imageViewFavorite");
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedToMyBox)));
        host.click("buttonViewUpdateHomework");
        host.waitSeconds(2);
        assertEquals("EditHomeworkActivity_", top(host));
    }
}
