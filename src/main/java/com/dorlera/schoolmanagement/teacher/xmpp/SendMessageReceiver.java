/*
 * Receives the app's sendmessage broadcasts and sends b_body to the JID in b_to over the
 * connection. It then updates the sent message's stored status from the JSON body and signals the
 * open chat to reload.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send Message Receiver is responsible for handling messages from intents created in the application.
 */
class SendMessageReceiver extends BroadcastReceiver {
    final XmppConnection connection;

    SendMessageReceiver(XmppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TeacherDatabaseHelper db = new TeacherDatabaseHelper(context);
        // Other actions are ignored. The send happens before the body is parsed, so a body that is
        // not JSON is still handed to sendChatMessage.
        if (intent.getAction().equals("com.blikoon.rooster.sendmessage")) {
            String body = intent.getStringExtra("b_body");

            //The intent must contain a parameter "b_to" that contains the Jid we want to send the message to.
            XmppConnection.sendChatMessage(connection, intent.getStringExtra("b_body"), intent.getStringExtra("b_to"));
            try {
                JSONObject json = new JSONObject(body.toString());
                // Outgoing content (type 1 or 2) moves to status 1, and group messages are
                // recorded per userId with their JSON. An outgoing Read receipt (type 4) marks the
                // original message read with status 3, matching what IncomingMessageHandler stores
                // when it sends one.
                if (json.getString("messageType").equals("1") || json.getString("messageType").equals("2")) {
                    if (json.getString("groupId").equals("")) {
                        db.updateChatMessageStatus(json.getString("messageId"), "1");
                    } else {
                        db.saveGroupMessageForUser(json.getString("messageId"), json.getString("userId"), "1", json.toString(), json.getString("groupId"));
                    }
                } else if (json.getString("messageType").equals("4")) {
                    db.updateChatMessageStatus(json.getString("messageId"), "3");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // receiveChatMessage goes out for every sendmessage action, even when the JSON could
            // not be parsed, so an open chat screen reloads after each send.
            Intent intent1 = new Intent("receiveChatMessage");
            LocalBroadcastManager.getInstance(connection.context).sendBroadcast(intent1);
        }
    }
}
