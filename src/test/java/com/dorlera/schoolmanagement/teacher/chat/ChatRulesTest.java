/*
 * Checks the chat's edge rules with the same fixture as the job tests: a fresh AppHost and peer
 * connection per test, both closed afterwards. A refused or local-only action is shown by a peer
 * poll that returns null within 3 seconds. The app's database, list rows, toasts and top activity
 * show what stayed on the phone.
 */
package com.dorlera.schoolmanagement.teacher.chat;

import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.GROUP;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.RAVI;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.RAVI_ID;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.body;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.longPressMessage;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.openChat;
import static com.dorlera.schoolmanagement.teacher.chat.ChatSteps.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;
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
 * The rules the chat jobs rest on: what is sent while offline, which deletes reach the partner,
 * the size limit of a document, and the sign-in asked again when the service ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ChatRulesTest {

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

    @Test
    public void offlineMessageIsKeptButNotSent() throws Exception {
        openChat(host, RAVI);
        // The network is dropped only after the chat is open, so the message must be kept with
        // status "0" and listed, but never reach the peer.
        ChatSteps.online(host, false);
        sendText(host, "Are you in school?");
        assertNull(ravi.next(host, 3));
        List<ChatMessage> kept = new TeacherDatabaseHelper(host.app()).getChatMessages(RAVI_ID);
        assertEquals(1, kept.size());
        assertEquals("0", kept.get(0).getStatus());
        assertEquals(1, ChatSteps.messageCount(host));
    }

    @Test
    public void deletingAReceivedMessageStaysOnThisPhone() throws Exception {
        openChat(host, RAVI);
        ravi.send("101", body("m-3", "See you tomorrow", "1", "", ""));
        ravi.next(host, 10);
        // After reopening the chat, the peer's own message is deleted: nothing goes back to the
        // peer, and the local store ends empty.
        host.back();
        host.clickText(RAVI);
        longPressMessage(host, 0);
        host.click("imageViewDelete");
        assertNull(ravi.next(host, 3));
        assertTrue(new TeacherDatabaseHelper(host.app()).getChatMessages(RAVI_ID).isEmpty());
    }

    @Test
    public void documentOverTwoMegabytesIsRefused() throws Exception {
        // Exactly 2 * 1024 * 1024 = 2097152 bytes is already refused, so a file of exactly 2 MB
        // counts as over the limit.
        ChatSteps.download("syllabus.pdf", 2 * 1024 * 1024);
        openChat(host, RAVI);
        host.click("imageViewAttachment");
        host.clickText("Document");
        ChatSteps.pickFile(host, "syllabus.pdf");
        // The refusal shows only as a toast: no message reaches the peer and the list stays empty.
        assertTrue(host.toasts().contains("Please select Maximum 2 MB Size of File"));
        assertNull(ravi.next(host, 3));
        assertEquals(0, ChatSteps.messageCount(host));
    }

    @Test
    public void endedSessionAsksForSignInAgain() throws Exception {
        // The group chat is opened once so the app is signed in to chat before the session is
        // ended.
        openChat(host, GROUP);
        host.back();
        // Every account in the service's store gets a new Guid, so the next chat the app opens
        // must land on the login screen.
        for (JsonObject account : ServiceRule.store().all("accounts"))
            account.addProperty("Guid", "ended");
        host.clickText(GROUP);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }
}
