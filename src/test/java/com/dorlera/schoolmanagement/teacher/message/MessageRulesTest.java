/*
 * Checks the rules behind the message screens under Robolectric. Each test seeds or edits records
 * in the store that ServiceRule exposes and drives the app through an AppHost with the
 * MessageSteps and MainSteps helpers. It then asserts on list row counts, toasts, the top
 * activity's class name and what the store holds afterwards. The cases cover paging of received
 * messages, the Sent list picking up a record added outside the app, and the order of the
 * composers' field checks. They also cover the retry buttons after a send that gets no reply, and
 * the return to LoginActivity_ once the store no longer matches the app's session.
 */
package com.dorlera.schoolmanagement.teacher.message;

import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.choose;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openComposer;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openMessages;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.openSent;
import static com.dorlera.schoolmanagement.teacher.message.MessageSteps.text;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The rules the message jobs rest on: paging and sync of the lists, checks, refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MessageRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // A fresh host has no top activity, so the first openMessages call signs in the seeded
        // teacher; tearDown closes the host.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Adds an unread, non-favourite "Message" notification for teacher 101 whose NotificationId
     * and Id are both 600 + n. The day of its date is n padded to two digits, so n = 11 gives id
     * "611" and day 11.
     */
    private static void addReceivedMessage(int n) {
        JsonObject notification = new JsonObject();
        notification.addProperty("NotificationId", String.valueOf(600 + n));
        notification.addProperty("Id", String.valueOf(600 + n));
        notification.addProperty("TeacherId", "101");
        notification.addProperty("NotificationType", "Message");
        notification.addProperty("Notification", "Circular number " + n);
        notification.addProperty("NotificationDetailId", "701");
        notification.addProperty("Sender", "Principal");
        notification.addProperty("NotificationDate", String.format("2024-05-%02d 10:00:00", n));
        notification.add("Attachment", new JsonArray());
        notification.addProperty("AttachmentPath", "");
        notification.addProperty("IsFavourite", "0");
        notification.addProperty("IsRead", "0");
        ServiceRule.store().add("notifications", "NotificationId", notification);
    }

    /** The session the app signs with is no longer known to the service. */
    private static void endSession() {
        // Replaces both the Guid and the password of account 101, so the session the app signed in
        // with no longer matches the store.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Guid", "another-session");
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Password", "changed elsewhere");
    }

    @Test
    public void receivedMessagesComePageByPageUntilNotFound() {
        // The eleven added plus the seeded message notification make twelve rows. They arrive as a
        // first page of 10, a second page of 2, and a third page that comes back empty.
        for (int n = 1; n <= 11; n++)
            addReceivedMessage(n);
        openMessages(host);
        assertEquals(10, rows(host, "stickyListHeadersListViewMessages"));

        // scrolling to the end asks for the next page
        StickyListHeadersListView list = (StickyListHeadersListView) host.find("stickyListHeadersListViewMessages");
        // Row 9 is the last of the first page; reaching it starts the next request, and the wait
        // lets it return before counting.
        list.setSelection(9);
        host.waitSeconds(3);
        assertEquals(12, rows(host, "stickyListHeadersListViewMessages"));
        // Row 11 is the last of the twelve, so reaching it asks for a third page. That page's "Not
        // Found" answer clears the more-pages flag for "Messages" and adds no rows.
        list.setSelection(11);
        host.waitSeconds(3);
        // the third page is "Not Found": no more pages are asked for
        assertFalse(new AppPreferences(host.app()).hasMorePages("Messages"));
        assertEquals(12, rows(host, "stickyListHeadersListViewMessages"));
    }

    @Test
    public void theSentListFetchesOnlyWhatChangedSinceItsLastSync() {
        openSent(host);
        assertEquals(2, rows(host, "stickyListHeadersListViewAchievement"));
        JsonObject message = new JsonObject();
        message.addProperty("SenderId", "101");
        message.addProperty("SenderName", "Asha Mehta");
        message.addProperty("Message", "Written on the website.");
        // A MessageDate far later than any seeded one makes this record count as changed since the
        // list's last sync.
        message.addProperty("MessageDate", "2099-01-01 10:00:00");
        message.addProperty("MessageType", "General");
        message.add("Attachment", new JsonArray());
        ServiceRule.store().add("messages", "MessageId", message);

        // Leaving for My Messages and coming back makes the Sent tab load again; a third row shows
        // the added record was fetched.
        host.clickText(text(host, R.string.p07_my_messages));
        host.clickText(text(host, R.string.p07_sent_messages));
        host.waitSeconds(3);
        assertEquals(3, rows(host, "stickyListHeadersListViewAchievement"));
    }

    @Test
    public void onlyAManagementTeacherMayWriteToSingleTeachers() {
        // The seeded teacher is not in the Management category, so the audience choice lacks the
        // single-teacher button.
        openSent(host);
        host.clickText(text(host, R.string.p07_new_message));
        assertNull(host.findText(text(host, R.string.senttoteacher)));
    }

    @Test
    public void aGroupMessageNeedsAGroupATypeAndAText() {
        // Each tap of Send is refused with one toast naming the first empty field, in the order
        // group, type, text. The composer stays on top and the store gets no message for group 1.
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Select Group"));
        choose(host, "spinnerGroup", "Class Teachers");
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Select Message Type"));
        choose(host, "spinnerMessageType", "General");
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Enter Message"));
        assertEquals("SendGroupMessageActivity_", host.top().getClass().getSimpleName());
        assertTrue(ServiceRule.store().find("messages", "GroupId", "1").isEmpty());
    }

    @Test
    public void aGroupMessageThatGetsNoReplyOffersARetry() {
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        choose(host, "spinnerGroup", "Class Teachers");
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Hello");
        // The base URL changes only after the composer has loaded its spinners, so just the send
        // goes where nothing answers. A visible layoutButtons means the retry is offered.
        TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:1/");
        host.click("buttonSend");
        host.waitSeconds(2);
        assertTrue(host.isShown("layoutButtons"));
    }

    @Test
    public void aTeacherMessageNeedsATeacher() {
        // Signing in first leaves a top activity, so openComposer skips its own sign-in and the
        // composer opens for the manager, who has the teacher option.
        MainSteps.signInAsManager(host);
        openComposer(host, R.string.senttoteacher, "SendTeacherMessageActivity_");
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Hello");
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Select Teacher"));
    }

    /** The student composer, with Aarav Shah of Class 5 A chosen. */
    private void chooseAaravOfClass5A() {
        // Class, then division, then a wait for that division's students to load before tvStudent
        // opens the picker. The seeded student is then ticked and the dialog confirmed with OK.
        openComposer(host, R.string.senttostudent, "SendStudentMessageActivity_");
        choose(host, "spinnerClass", "Class 5");
        choose(host, "spinnerDivision", "A");
        host.waitSeconds(2);
        host.click("tvStudent");
        MessageSteps.tick(host, "Aarav Shah");
        host.clickText(text(host, R.string.ok));
    }

    @Test
    public void anotherDivisionClearsTheChosenStudents() {
        chooseAaravOfClass5A();
        // Changing the division drops the student chosen in division A. Even with a type and text,
        // the send is refused and no message for student 1001 is stored.
        choose(host, "spinnerDivision", "B");
        host.waitSeconds(2);
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Hello");
        host.click("buttonSend");
        MainSteps.assertShown(host, "Please Select Student");
        assertTrue(ServiceRule.store().find("messages", "StudentId", "1001").isEmpty());
    }

    @Test
    public void aStudentMessageThatGetsNoReplyOffersARetry() {
        chooseAaravOfClass5A();
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Hello");
        // As in the group case, the composer and its student list load first, so only the send
        // meets the unanswering base URL.
        TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:1/");
        host.click("buttonSend");
        host.waitSeconds(2);
        assertTrue(host.isShown("layoutButtons"));
    }

    @Test
    public void anEndedSessionLeadsToTheSignIn() {
        MainSteps.signInToMain(host);
        // The session ends after sign-in, so the Message screen's first request is refused and the
        // app returns to LoginActivity_.
        endSession();
        host.chooseDrawerTitle("Message");
        host.waitSeconds(3);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aSendRefusedForAnEndedSessionLeadsToTheSignIn() {
        openComposer(host, R.string.sendtogroup, "SendGroupMessageActivity_");
        choose(host, "spinnerGroup", "Class Teachers");
        choose(host, "spinnerMessageType", "General");
        host.type("editTextDescription", "Hello");
        // The session ends only after the composer has loaded its group and type lists, so the
        // refusal comes from the send itself.
        endSession();
        host.click("buttonSend");
        host.waitSeconds(2);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }
}
