/*
 * Keeps one signed-in chat session for the teacher and publishes its progress in
 * RoosterConnectionService.connectionState, which connect, disconnect and every ConnectionListener
 * callback overwrite. connect must run first: it builds the connection, registers this object as
 * its listener, logs in, and only then attaches the incoming chat and roster listeners and the
 * receiver for outgoing messages. Until then connection is null, and sendPresence and
 * sendChatMessage return without sending. disconnect removes the receiver and closes the
 * connection, and may be called whether or not connect succeeded. notifyMessage needs only the
 * context, not the connection.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.MainActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The Smack connection of RoosterConnectionService: signs in to the chat server
 * (TeacherAppConfig.chatServerHost) as the signed-in teacher (teacher id, session GUID), hands
 * incoming chats to IncomingMessageHandler and presence changes to RosterEventListener, and sends
 * what the screens broadcast as "com.blikoon.rooster.sendmessage".
 */
public class XmppConnection implements ConnectionListener {

    /**
     * Values written into the static RoosterConnectionService.connectionState: CONNECTING before
     * the first attempt and while waiting to reconnect, AUTHENTICATED only from the login
     * callback.
     */
    public enum ConnectionState {
        CONNECTED, AUTHENTICATED, CONNECTING, DISCONNECTING, DISCONNECTED
    }

    final Context context;
    /**
     * Source of the login: connect reads the teacher id as user name and the GUID as password each
     * time it runs.
     */
    final AppPreferences chatState;
    final ProgressDialogHelper notifier;
    /**
     * Null until connect builds it; sendPresence, sendChatMessage and disconnect check for null
     * before use.
     */
    XMPPTCPConnection connection;
    Roster roster;
    /**
     * Non-null only while registered; disconnect sets it back to null so a second call does not
     * unregister twice, which the platform rejects with IllegalArgumentException.
     */
    private BroadcastReceiver sendMessageReceiver;

    public XmppConnection(Context context) {
        this.context = context;
        chatState = new AppPreferences(context);
        notifier = new ProgressDialogHelper(context);
    }

    public void connect() throws IOException, XMPPException, SmackException {
        // Set before any step that can throw; if one throws, the exception goes to the caller and
        // this value stays until a callback or disconnect changes it.
        RoosterConnectionService.connectionState = ConnectionState.CONNECTING;
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        builder.setXmppDomain(TeacherAppConfig.chatServerHost);
        // the platform resolver (hosts file, then DNS) finds the server
        builder.setHostAddress(InetAddress.getByName(TeacherAppConfig.chatServerHost));
        builder.setUsernameAndPassword(chatState.getTeacherId(), chatState.getGuid());
        connection = new XMPPTCPConnection(builder.build());
        // Added before connect() so the connected and authenticated callbacks of this first
        // attempt already reach this object.
        connection.addConnectionListener(this);
        try {
            connection.connect();
            connection.login();
        } catch (InterruptedException e) {
            // connect declares no InterruptedException, so the interrupt flag is restored for the
            // calling thread and the interruption surfaces as an IOException.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }

        ChatManager chatManager = ChatManager.getInstanceFor(connection);
        // Both listeners sit on the same ChatManager, so each incoming chat message reaches both.
        chatManager.addIncomingListener(new IncomingMessageHandler(this));
        chatManager.addIncomingListener(new EmptyChatListener(this));

        roster = Roster.getInstanceFor(connection);
        roster.addRosterListener(new RosterEventListener(this, roster.getEntries()));

        // Registered last, after login succeeded, so a failed connect leaves no receiver behind
        // and send requests from the screens are taken only once signed in.
        sendMessageReceiver = new SendMessageReceiver(this);
        IntentFilter filter = new IntentFilter("com.blikoon.rooster.sendmessage");
        // The flag argument exists from API 33; with RECEIVER_NOT_EXPORTED, broadcasts from other
        // apps do not reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sendMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sendMessageReceiver, filter);
        }
    }

    public void disconnect() {
        Log.d("RoosterConnection", "Disconnecting from server " + TeacherAppConfig.chatServerHost);
        if (sendMessageReceiver != null) {
            // Unregistered first, so broadcasts from the screens stop before the connection
            // closes.
            context.unregisterReceiver(sendMessageReceiver);
            sendMessageReceiver = null;
        }
        if (connection != null) {
            connection.disconnect();
        }
        // Set here as well as in connectionClosed, so the state is DISCONNECTED even when connect
        // never built a connection.
        RoosterConnectionService.connectionState = ConnectionState.DISCONNECTED;
    }

    public void sendPresence() throws SmackException.NotConnectedException {
        // Before connect, or while not logged in, the presence is dropped without an error.
        if (connection == null || !connection.isAuthenticated()) {
            return;
        }
        try {
            connection.sendStanza(new Presence(Presence.Type.available));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sends body as a chat message to the jid "id@chatServerHost"; not connected, nothing is sent.
     */
    static void sendChatMessage(XmppConnection xmppConnection, String body, String toJid) {
        // Logged before the check, so messages that are then dropped still appear in the log.
        Log.d("RoosterConnection", "Sending message to :" + toJid);
        if (xmppConnection.connection == null || !xmppConnection.connection.isAuthenticated()) {
            return;
        }
        try {
            // A string that is not a valid jid ends in XmppStringprepException, which is only
            // printed, so the caller gets no sign the message was not sent.
            ChatManager.getInstanceFor(xmppConnection.connection).chatWith(JidCreate.entityBareFrom(toJid)).send(body);
        } catch (XmppStringprepException | SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The system notification of a chat message that arrives while the app is not on screen; a tap
     * opens the app.
     */
    void notifyMessage(int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android 8.0; creating an existing id again adds no
            // second channel, so this can run on every notification.
            manager.createNotificationChannel(new NotificationChannel("citizen", "com.child1st.citizen.teacher", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "citizen")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity_.class), PendingIntent.FLAG_IMMUTABLE));
        // A later call with the same id replaces this notification instead of adding another;
        // FLAG_IMMUTABLE is demanded for PendingIntents when targeting Android 12 or later.
        manager.notify(id, builder.build());
    }

    @Override
    public void connected(XMPPConnection xmppConnection) {
        RoosterConnectionService.connectionState = ConnectionState.CONNECTED;
        Log.d("RoosterConnection", "Connected Successfully");
    }

    @Override
    public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
        // resumed is true when a stream was resumed instead of logging in anew; both cases set
        // AUTHENTICATED.
        RoosterConnectionService.connectionState = ConnectionState.AUTHENTICATED;
        Log.d("RoosterConnection", "Authenticated Successfully");
    }

    @Override
    public void connectionClosed() {
        RoosterConnectionService.connectionState = ConnectionState.DISCONNECTED;
        Log.d("RoosterConnection", "Connectionclosed()");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        RoosterConnectionService.connectionState = ConnectionState.DISCONNECTED;
        Log.d("RoosterConnection", "ConnectionClosedOnError, error " + e.toString());
    }

    @Override
    public void reconnectionSuccessful() {
        // After an automatic reconnect the state is CONNECTED until authenticated is called again.
        RoosterConnectionService.connectionState = ConnectionState.CONNECTED;
    }

    @Override
    public void reconnectingIn(int seconds) {
        RoosterConnectionService.connectionState = ConnectionState.CONNECTING;
    }

    @Override
    public void reconnectionFailed(Exception e) {
        RoosterConnectionService.connectionState = ConnectionState.DISCONNECTED;
    }
}
