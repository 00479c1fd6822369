package com.dorlera.schoolmanagement.teacher.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.dorlera.schoolmanagement.teacher.xmpp.RoosterConnectionService;
import com.dorlera.schoolmanagement.teacher.xmpp.XmppConnection;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.shadows.ShadowNetworkInfo;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Steps of the chat tests: the seeded teacher Asha (101) on the chat list, the app's XMPP service
 * started as the platform starts a service the app asks for, and Ravi (102) as the other side of
 * the chat: a plain XMPP client on the chat server of tools/chat-server.sh.
 */
final class ChatSteps {

    static final String RAVI = "Ravi Kumar";
    static final String RAVI_ID = "102";
    static final String RAVI_GUID = "a83d5e20-7c44-4f0e-b6d2-91c0e3f5a102";
    static final String GROUP = "Class 5 Teachers";
    static final String MEERA = "Meera Joshi";

    private ChatSteps() {
    }

    /** Signs in and opens the drawer title "Chat": the chat list with the teachers. */
    static void openChatList(AppHost host) {
        MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Chat");
        host.settle(3000);
        Fragment shown = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("TeacherListFragment3", shown.getClass().getSimpleName());
    }

    /** Waits until the XMPP service, which the host started when the chat list asked for it, has signed in. */
    static void awaitChatSignIn(AppHost host) throws InterruptedException {
        if (host.service(RoosterConnectionService.class) == null)
            throw new AssertionError("the app did not start RoosterConnectionService");
        for (int i = 0; i < 100 && RoosterConnectionService.connectionState != XmppConnection.ConnectionState.AUTHENTICATED; i++)
            Thread.sleep(100);
        assertEquals(XmppConnection.ConnectionState.AUTHENTICATED, RoosterConnectionService.connectionState);
    }

    /** Ravi's phone: a chat client signed in to the chat server, keeping what it receives. */
    static final class Peer implements AutoCloseable {
        final XMPPTCPConnection connection;
        final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        Peer(String id, String password) throws Exception {
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(TeacherAppConfig.chatServerHost)
                    .setHostAddress(InetAddress.getByName(TeacherAppConfig.chatServerHost))
                    .setUsernameAndPassword(id, password)
                    .build());
            connection.connect().login();
            ChatManager.getInstanceFor(connection).addIncomingListener((from, message, chat) -> {
                try {
                    received.add(new JSONObject(message.getBody()));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        static Peer ravi() throws Exception {
            return new Peer(RAVI_ID, RAVI_GUID);
        }

        static Peer meera() throws Exception {
            return new Peer("103", "c5e7a1d4-3b9f-4e2a-8c60-5d1f7b2e0103");
        }

        /** The next chat message that arrives within the time, or null. */
        JSONObject next(AppHost host, int seconds) throws InterruptedException {
            for (int i = 0; i < seconds * 10; i++) {
                host.settle(100);
                JSONObject message = received.poll(100, TimeUnit.MILLISECONDS);
                if (message != null)
                    return message;
            }
            return null;
        }

        /** Sends a chat message as the app builds them (MessageJsonBuilder's keys) to the teacher. */
        void send(String to, JSONObject body) throws Exception {
            Message message = new Message(JidCreate.entityBareFrom(to + "@" + TeacherAppConfig.chatServerHost), Message.Type.chat);
            message.setBody(body.toString());
            connection.sendStanza(message);
        }

        @Override
        public void close() {
            connection.disconnect();
        }
    }

    static JSONObject body(String messageId, String text, String type, String groupId, String groupName) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", groupId.isEmpty() ? "0" : "1");
        json.put("messageId", messageId);
        json.put("message", text);
        json.put("datetime", "2024-06-05 10:00:00");
        json.put("messageType", type);
        json.put("userId", RAVI_ID);
        json.put("userName", RAVI);
        json.put("mediaUrl", "");
        json.put("groupId", groupId);
        json.put("groupName", groupName);
        json.put("contact", "");
        json.put("location", "");
        json.put("boardId", "54");
        return json;
    }

    /** Opens the chat with the row of this name, the XMPP service connected. */
    static void openChat(AppHost host, String name) throws InterruptedException {
        openChatList(host);
        awaitChatSignIn(host);
        if (name.equals(GROUP))
            host.click("imageViewSingleGroupType");
        host.clickText(name);
        assertEquals(host.describe() + host.events, "ChatActivity_", host.top().getClass().getSimpleName());
    }

    /** Switches the device's network on or off. */
    static void online(AppHost host, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** A file in the device's Download folder. */
    static File download(String name, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** In the file picker: ticks the row of the file and taps OK. */
    static void pickFile(AppHost host, String name) {
        for (TextView row : texts(host.top().getWindow().getDecorView(), new java.util.ArrayList<TextView>())) {
            if (row.getText().toString().startsWith(name)) {
                host.tap(row);
                host.settle();
                host.clickText(host.app().getString(android.R.string.ok));
                return;
            }
        }
        throw new AssertionError("no file " + name + " in the picker\n" + host.describe());
    }

    private static java.util.List<TextView> texts(View view, java.util.List<TextView> found) {
        if (view instanceof TextView)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /**
     * Types the text and taps send. The send button shares its id with the picture of a sent
     * message in the rows of the list, so it is looked up below the list's level.
     */
    static void sendText(AppHost host, String text) {
        host.type("editTextMessage", text);
        View send = ((View) host.find("editTextMessage").getParent()).findViewById(R.id.imageViewSend);
        assertTrue("no send button\n" + host.describe(), send.isShown());
        host.tap(send);
        host.settle();
    }

    /** A long press on the message row at this position (the app's selection mode). */
    static void longPressMessage(AppHost host, int position) {
        ListView list = ((StickyListHeadersListView) host.find("stickyListHeadersListViewChatMessage")).getWrappedList();
        host.settle(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        host.settle();
    }

    /** The messages the chat shows. */
    static int messageCount(AppHost host) {
        return ((StickyListHeadersListView) host.find("stickyListHeadersListViewChatMessage")).getAdapter().getCount();
    }

    /** The rows the recycler view with this id shows. */
    static int rows(AppHost host, String idName) {
        RecyclerView list = (RecyclerView) host.find(idName);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
