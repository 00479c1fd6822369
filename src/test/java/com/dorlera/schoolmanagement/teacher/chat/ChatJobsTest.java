/*
 * Runs each chat job end to end on an AppHost, with a second teacher signed in to the chat server
 * as a separate XMPP client whose received messages the tests poll. setUp builds a fresh host and
 * peer before every test, and tearDown closes both, so no connection or screen carries over. Tests
 * drive the screens through ChatSteps. They then check the JSON the peer received, the messages
 * kept in the app's database, and the rows, notifications and clipboard the app shows.
 */
package com.dorlera.schoolmanagement.teacher.chat;

import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.GROUP;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.MEERA;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.RAVI;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.RAVI_ID;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.awaitChatSignIn;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.body;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.longPressMessage;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.openChat;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.openChatList;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.rows;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.sendText;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.dorlera.schoolmanagement.teacher.ui.ChatProfileDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The jobs of part P08 (chat), each from the main screen as the teacher reaches it, against the
 * service stand-in and the chat server of tools/chat-server.sh (it must run; .ci/run starts it).
 * Ravi, the other teacher, is a plain XMPP client of the same server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ChatJobsTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;
    private ChatSteps.Peer ravi;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        ravi = ChatSteps.Peer.ravi();
    }

    @After
    public void tearDown() {
        host.close();
        ravi.close();
    }

    /**
     * A fresh helper on the host's application for each call.
     */
    private TeacherDatabaseHelper database() {
        return new TeacherDatabaseHelper(host.app());
    }

    private List<Notification> notifications() {
        // Robolectric's shadow of the notification manager lists the notifications the app has
        // posted.
        return shadowOf((NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void findChatPartner() {
        openChatList(host);
        // the other teachers of the school: Ravi Kumar, Meera Joshi, Neha Sharma
        assertEquals(3, rows(host, "recyclerViewChatUser"));
        assertShown(host, RAVI);
        // The type toggle switches the list to groups and back, and the group name must show while
        // it is toggled.
        host.click("imageViewSingleGroupType");
        assertShown(host, GROUP);
        host.click("imageViewSingleGroupType");
        // A text no name contains gives 0 rows. The 1-row result for "RAV" against "Ravi Kumar"
        // means the filter ignores case.
        host.type("editTextSearch", "XYZ");
        assertEquals(0, rows(host, "recyclerViewChatUser"));
        host.type("editTextSearch", "RAV");
        assertEquals(1, rows(host, "recyclerViewChatUser"));
        // Tapping the picture in the only remaining row must open and show the profile dialog.
        host.tap(host.find("imageViewTeacher"));
        host.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChatProfileDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatWithATeacher() throws Exception {
        host.createProviders();
        openChat(host, RAVI);
        // The text is padded with spaces, and the peer must receive it trimmed, with userId 101 as
        // the sender and messageType "1".
        sendText(host, "  Meeting at 11?  ");
        JSONObject sent = ravi.next(host, 10);
        assertNotNull("Ravi got no message", sent);
        assertEquals("Meeting at 11?", sent.getString("message"));
        assertEquals("1", sent.getString("messageType"));
        assertEquals("101", sent.getString("userId"));
        // The kept copy must have status "1" after sending; the offline rule test expects "0" for
        // a message that never left.
        assertEquals("1", database().getChatMessages(RAVI_ID).get(0).getStatus());

        // Ravi answers while the chat is open: the app shows and keeps the message, tells him it
        // is read and raises no notification
        ravi.send("101", body("m-2", "Yes, in the staff room.", "1", "", ""));
        // The app answers the peer's message with a messageType "4" reply carrying the same
        // messageId, m-2.
        JSONObject receipt = ravi.next(host, 10);
        assertEquals("4", receipt.getString("messageType"));
        assertEquals("m-2", receipt.getString("messageId"));
        // Two rows in both the database and the open list: the sent message and the answer.
        assertEquals(2, database().getChatMessages(RAVI_ID).size());
        assertEquals(2, ChatSteps.messageCount(host));
        assertTrue(notifications().isEmpty());
        // back on the chat list, his next message shows without a pull
        host.back();
        ravi.send("101", body("m-3", "Bring the register.", "1", "", ""));
        // Consumes whatever the app sends back for m-3; its contents are not checked here.
        ravi.next(host, 10);
        assertShown(host, "Bring the register.");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void sendAFile() throws Exception {
        // A 2048-byte file, well below the size that the rules test shows is refused.
        ChatSteps.download("notes.pdf", 2048);
        openChat(host, RAVI);
        host.click("imageViewAttachment");
        host.clickText("Document");
        assertEquals("NormalFilePickActivity", host.top().getClass().getSimpleName());
        ChatSteps.pickFile(host, "notes.pdf");
        JSONObject sent = ravi.next(host, 10);
        assertNotNull("Ravi got no file", sent);
        assertEquals("2", sent.getString("messageType"));
        // The file goes out as a mediaUrl ending in .pdf, and the database keeps that same URL as
        // the message text.
        String url = sent.getString("mediaUrl");
        assertTrue(url, url.endsWith(".pdf"));
        assertEquals(url, database().getChatMessages(RAVI_ID).get(0).getMessage());
    }

    @Test
    public void manageMessages() throws Exception {
        openChat(host, RAVI);
        sendText(host, "First");
        sendText(host, "Second");
        // Both sent messages are drained from the peer's queue, so the next poll sees only what
        // the delete sends.
        ravi.next(host, 10);
        ravi.next(host, 10);
        // Position 0 is the first sent message, and copying it puts "First" on the system
        // clipboard.
        longPressMessage(host, 0);
        host.click("imageViewCopy");
        ClipboardManager clipboard = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("First", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Deleting the second message sends the peer messageType "5" with text "delete" and leaves
        // one row in the database and in the list.
        longPressMessage(host, 1);
        host.click("imageViewDelete");
        JSONObject deleted = ravi.next(host, 10);
        assertEquals("5", deleted.getString("messageType"));
        assertEquals("delete", deleted.getString("message"));
        List<?> left = database().getChatMessages(RAVI_ID);
        assertEquals(1, left.size());
        assertEquals(1, ChatSteps.messageCount(host));
    }

    @Test
    public void seeWhoReadAGroupMessage() throws Exception {
        openChat(host, GROUP);
        sendText(host, "Report cards on Friday");
        JSONObject sent = ravi.next(host, 10);
        // The group message carries groupId "1". The peer's messageType "4" reply for that
        // messageId and group must count as one reader and no deliveries on the details screen.
        assertEquals("1", sent.getString("groupId"));
        ravi.send("101", body(sent.getString("messageId"), "Read", "4", "1", GROUP));
        // Gives the app time to process the peer's reply before the details screen is opened.
        host.settle(1000);
        longPressMessage(host, 0);
        host.click("ivGroupInfo");
        assertEquals("ChatMessageDetailsActivity_", host.top().getClass().getSimpleName());
        assertEquals(1, rows(host, "rv_chat_read_by"));
        assertEquals(0, rows(host, "rv_chat_delivered_to"));
    }

    @Test
    public void seeGroupMembers() throws Exception {
        openChat(host, GROUP);
        host.click("ivGroupInfo");
        assertEquals("ChatUserDetailsActivity_", host.top().getClass().getSimpleName());
        // The group info lists two members, the peer among them.
        assertEquals(2, rows(host, "recyclerViewChatUser"));
        assertShown(host, RAVI);
    }

    @Test
    public void forwardAMessage() throws Exception {
        openChat(host, RAVI);
        ravi.send("101", body("m-7", "Bus 4 is late today", "1", "", ""));
        // Drains the app's reply to m-7 from the peer's queue.
        ravi.next(host, 10);
        host.back();
        host.clickText(RAVI);
        longPressMessage(host, 0);
        host.click("imageViewForward");
        assertEquals("ForwardChatMessageActivity_", host.top().getClass().getSimpleName());
        // The third teacher signs in only for this test, and try-with-resources disconnects it
        // even when an assertion fails.
        try (ChatSteps.Peer meera = ChatSteps.Peer.meera()) {
            // Both rows are ticked before forwarding, so each recipient must get the text and the
            // app must return to the chat screen.
            host.clickText(RAVI);
            host.clickText(MEERA);
            host.click("imageViewForward");
            assertEquals("Bus 4 is late today", ravi.next(host, 10).getString("message"));
            assertEquals("Bus 4 is late today", meera.next(host, 10).getString("message"));
            assertEquals("ChatActivity_", host.top().getClass().getSimpleName());

            // to Ravi only: Meera gets nothing
            longPressMessage(host, 0);
            host.click("imageViewForward");
            host.clickText(RAVI);
            host.click("imageViewForward");
            assertEquals("Bus 4 is late today", ravi.next(host, 10).getString("message"));
            // A 3-second poll returning null shows the third teacher was not sent the second
            // forward.
            assertNull(meera.next(host, 3));
        }
    }

    @Test
    public void stayConnected() throws Exception {
        openChatList(host);
        awaitChatSignIn(host);
        host.settle(1000);
        // The peer has been connected since setUp, so after the app's own XMPP sign-in its
        // presence must read online.
        assertTrue("Ravi is online", database().isUserOnline(RAVI_ID));

        // a message while no chat is open: kept, delivered receipt, unread count and notification
        ravi.send("101", body("m-9", "Call me please", "1", "", ""));
        JSONObject receipt = ravi.next(host, 10);
        // With no chat open, the app's reply is messageType "3" (it was "4" with the chat open),
        // and the kept status is "2".
        assertEquals("3", receipt.getString("messageType"));
        assertEquals("2", database().getChatMessages(RAVI_ID).get(0).getStatus());
        assertEquals(1, new AppPreferences(host.app()).getUnreadCount(RAVI_ID));
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals(RAVI, shadowOf(shown.get(0)).getContentTitle().toString());

        // Disconnecting the peer mid-test must turn its presence to offline in the app's database.
        ravi.close();
        host.settle(1000);
        assertFalse("Ravi went offline", database().isUserOnline(RAVI_ID));
    }
}
