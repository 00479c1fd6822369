/*
 * Drives the message screens of the teacher app under Robolectric: reading received and sent
 * messages, viewing recipients, choosing an audience, and composing to a group, to students or, as
 * the manager, to teachers with a file. Each test gets a fresh AppHost and service data; results
 * are checked in the Store through sentByAsha and lastSent, which read the messages stored for
 * sender 101. The offline tests open a composer once while online so that groups and message types
 * are kept on the device, then switch the network off with online(host, false), and later switch
 * it back on to resend from the device's queue.
 */
package com.dorlera.schoolmanagement.teacher.message;

import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.LAB;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.MEETING;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.choose;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.online;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openComposer;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openMessages;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openSent;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.text;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.tick;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The jobs of part P07 (messages), each from the main screen as the teacher reaches it, against
 * the service stand-in and its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MessageJobsTest {

    /**
     * JUnit needs the rule public; each test gets its own service data through
     * ServiceRule.store().
     */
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

    /** The messages the teacher sent, as the service keeps them. */
    private static List<JsonObject> sentByAsha() {
        return ServiceRule.store().find("messages", "SenderId", "101");
    }

    /**
     * Takes the last of those messages as the one just sent; throws if the sender has none.
     */
    private static JsonObject lastSent() {
        List<JsonObject> sent = sentByAsha();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void readReceivedMessages() {
        openMessages(host);
        // The seed gives this teacher one received message, MEETING.
        assertEquals(1, rows(host, "stickyListHeadersListViewMessages"));
        open(host, MEETING);
        assertEquals("MessageDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Principal");
    }

    @Test
    public void readSentMessages() {
        openSent(host);
        // Two seeded sent messages; LAB opens as a circular with one of one recipients read, shown
        // as "1/1".
        assertEquals(2, rows(host, "stickyListHeadersListViewAchievement"));
        open(host, LAB);
        assertEquals("SendMessageDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Asha Mehta");
        assertShown(host, "Circular");
        assertShown(host, "1/1");
    }

    @Test
    public void seeTheRecipientsOfASentMessage() {
        openSent(host);
        open(host, LAB);
        open(host, text(host, R.string.recipients));
        assertEquals("ViewRecipientActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Class Teachers");
        assertShown(host, "Ravi Kumar");
        // kept for the next time the screen opens without the network
        assertEquals(2, new TeacherDatabaseHelper(host.app()).getRecipients("752").size());
    }

    @Test
    public void pickTheAudience() {
        openSent(host);
        host.clickText(text(host, R.string.p07_new_message));
        assertEquals("SendMessageSelectionActivity_", host.top().getClass().getSimpleName());
        open(host, text(host, R.string.sendtogroup));
        assertEquals("SendGroupMessageActivity_", host.top().getClass().getSimpleName());
        // Back from the group composer returns to the audience choice, so the student option can
        // be opened next.
        host.back();
        open(host, text(host, R.string.senttostudent));
        assertEquals("SendStudentMessageActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void messageATeacherGroup() {
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        choose(host, "spinnerGroup", "Class Teachers");
        choose(host, "spinnerMessageType", "Reminder");
        host.type("editTextDescription", "Bring the report cards on Monday & Tuesday.");
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject sent = lastSent();
        assertEquals("Bring the report cards on Monday & Tuesday.", sent.get("Message").getAsString());
        // Picking "Class Teachers" sends its id "1"; "Reminder" goes as the type text.
        assertEquals("1", sent.get("GroupId").getAsString());
        assertEquals("Reminder", sent.get("MessageType").getAsString());
        // Ravi Kumar, the other member of the group, has it among his messages
        boolean reachedRavi = false;
        // The group's other member, teacher 102, must have a notification whose detail id equals
        // the new message id; the loop ORs a match over all his notifications.
        for (JsonObject notification : ServiceRule.store().find("notifications", "TeacherId", "102"))
            reachedRavi |= notification.get("NotificationDetailId").getAsString().equals(sent.get("MessageId").getAsString());
        assertTrue(reachedRavi);
        assertTrue(host.toasts().contains("Message sent successfully."));
        // the composer has closed, back on the choice of the audience
        assertEquals("SendMessageSelectionActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aGroupMessageWrittenOfflineIsQueued() {
        // online once, so that the groups and message types are kept on the device
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        // Closing the composer returns to the audience choice, so the next open happens with the
        // network off.
        host.back();
        online(host, false);
        open(host, text(host, R.string.sendtogroup));
        choose(host, "spinnerGroup", "Science Department");
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "The lab is closed tomorrow.");
        host.click("buttonSend");

        assertTrue(host.toasts().contains(text(host, R.string.addedsuccessfully)));
        List<OfflineHomework> queued = new TeacherDatabaseHelper(host.app()).getOfflineGroupMessages();
        // The toasts are passed as the failure message, so a failed queue shows what the screen
        // said instead.
        assertEquals(host.toasts().toString(), 1, queued.size());
        assertEquals("The lab is closed tomorrow.", queued.get(0).getMessage());
        // "Science Department" is group "2" in the kept list.
        assertEquals("2", queued.get(0).getGroupId());
        // nothing reached the service: only the two seeded messages are hers
        assertEquals(2, sentByAsha().size());
    }

    @Test
    public void messageStudents() {
        openComposer(host, R.string.senttostudent, "SendStudentMessageActivity_");
        choose(host, "spinnerClass", "Class 5");
        choose(host, "spinnerDivision", "A");
        // The students of Class 5 A load after the division is picked, so the test waits before
        // opening the list.
        host.waitSeconds(2);
        host.click("tvStudent");
        tick(host, "Aarav Shah");
        tick(host, "Diya Patel");
        host.clickText(text(host, R.string.ok));
        assertShown(host, "2 " + text(host, R.string.selectedStudent));
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Bring your drawing books.");
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject sent = lastSent();
        assertEquals("Bring your drawing books.", sent.get("Message").getAsString());
        // Class 5 with division A is division id "11"; the two ticked students go as "1001,1002".
        assertEquals("11", sent.get("ClassDivisionId").getAsString());
        assertEquals("1001,1002", sent.get("StudentId").getAsString());
        assertEquals("Class 5 A", sent.getAsJsonArray("Recipients").get(0).getAsJsonObject().get("StartText").getAsString());
    }

    @Test
    public void messageTeachersWithAFile() throws IOException {
        // the principal may write to single teachers
        MainSteps.signInAsManager(host);
        // A small file starting with a PDF header is written to external storage so the file
        // picker can list and attach it.
        File plan = new File(Environment.getExternalStorageDirectory(), "Documents/plan.pdf");
        plan.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write("%PDF-1.4 lesson plan".getBytes("US-ASCII"));
        }

        openComposer(host, R.string.senttoteacher, "SendTeacherMessageActivity_");
        host.click("tvTeacher");
        tick(host, "Asha Mehta");
        tick(host, "Ravi Kumar");
        host.clickText(text(host, R.string.ok));
        assertShown(host, "2 " + text(host, R.string.selectedTeacher));
        choose(host, "spinnerMessageType", "Circular");
        host.click("buttonAttachment");
        host.click("textViewFile");
        MessageSteps.clickTextStarting(host, "plan.pdf");
        host.clickText(host.app().getString(android.R.string.ok));
        host.type("editTextDescription", "My lesson plan for June.");
        host.click("buttonSend");
        host.waitSeconds(2);

        List<JsonObject> byMeera = ServiceRule.store().find("messages", "SenderId", "103");
        JsonObject sent = byMeera.get(byMeera.size() - 1);
        assertEquals("101,102", sent.get("TeacherIds").getAsString());
        assertEquals("My lesson plan for June.", sent.get("Message").getAsString());
        String name = sent.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("AttachmentName").getAsString();
        // The service stores the attachment under a folder, so only the name's end is fixed; its
        // bytes must match what was written.
        assertTrue(name.endsWith("/plan.pdf"));
        assertEquals("%PDF-1.4 lesson plan", new String(ServiceRule.store().file("Files/" + name), "US-ASCII"));
    }

    @Test
    public void resendAQueuedGroupMessage() {
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        host.back();
        online(host, false);
        open(host, text(host, R.string.sendtogroup));
        choose(host, "spinnerGroup", "Class Teachers");
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Sports day is on Friday.");
        host.click("buttonSend");
        // Leaving the composer with the message queued, then going online, lets the Offline tile
        // list it for resending.
        host.back();
        online(host, true);

        // the Offline tile of My Menu lists it; the teacher corrects it and sends it
        MessageSteps.tapMyMenuTile(host, "Offline");
        open(host, "Sports day is on Friday.");
        assertEquals("NewOfflineSendGroupMessageActivity_", host.top().getClass().getSimpleName());
        // The offline composer fills its fields after opening; typing before the wait could be
        // overwritten.
        host.waitSeconds(2);
        host.type("editTextDescription", "Sports day is on Saturday.");
        host.click("buttonSend");
        host.waitSeconds(2);

        assertEquals("Sports day is on Saturday.", lastSent().get("Message").getAsString());
        assertEquals("1", lastSent().get("GroupId").getAsString());
        // Sending from the queue removes the message from it, and the service holds the corrected
        // text with group "1".
        assertEquals(0, new TeacherDatabaseHelper(host.app()).getOfflineGroupMessages().size());
    }
}
