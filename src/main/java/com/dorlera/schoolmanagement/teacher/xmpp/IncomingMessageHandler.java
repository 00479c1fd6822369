/*
 * Turns each incoming chat message body, a JSON object, into database updates, receipts and UI
 * signals. Text (type 1) and media (type 2) messages are saved, their preview text and time are
 * recorded in the connection's chatState, and a Read or Delivered receipt is broadcast back
 * depending on whether that conversation is the one on screen. Types 3 and 4 update stored message
 * status, and type 5 with the text delete marks a message deleted. Finally it signals the UI when
 * the app is running, or posts a notification through the connection when it is not. Throughout,
 * an empty groupId means a one-to-one chat.
 */
package com.dorlera.schoolmanagement.teacher.xmpp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorlera.schoolmanagement.teacher.common.MessageJsonBuilder;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.EntityBareJid;

/**
 * Processes incoming chat messages and their delivery and read receipts.
 */
class IncomingMessageHandler implements IncomingChatMessageListener {
    /**
     * The connection supplies the context, the shared chatState, the notifier and notifyMessage
     * used below.
     */
    final XmppConnection connection;

    IncomingMessageHandler(XmppConnection connection) {
        this.connection = connection;
    }

    @Override
    public void newIncomingMessage(EntityBareJid fromBareJid, Message message, Chat chat) {
        Log.d("RoosterConnection", "message.getBody() :" + message.getBody());
        Log.d("RoosterConnection", "message.getFrom() :" + message.getFrom());
        String fromJid = "";
        String fromName = "";
        // Strips any resource part after the slash: "user1@host/phone" gives fromJid "user1@host",
        // and splitting that on @ gives fromName "user1".
        String from = message.getFrom().toString();
        if (from.contains("/")) {
            String[] parts = from.split("/");
            Log.d("RoosterConnection", "The real jid is :" + parts[0]);
            Log.d("RoosterConnection", "The message is from :" + from);
            fromJid = parts[0];
        } else {
            fromJid = from;
        }
        fromName = fromJid.split("@")[0];
        // Any JSONException, such as a missing key or a body that is not JSON, ends handling at
        // that point and is only printed. Database writes and broadcasts already done stay done.
        try {
            // An empty body is ignored entirely.
            if (!message.getBody().equals("")) {
                JSONObject json = new JSONObject(message.getBody().toString().trim());
                String chatSender = "";
                // chatSender is the conversation key: the groupId for group messages, otherwise
                // the sender's userId. It is compared against the id of the open chat further
                // down.
                if (json.getString("groupId").equals("")) {
                    chatSender = json.getString("userId");
                } else {
                    chatSender = json.getString("groupId");
                }
                String lastMessageText = "";
                String groupId = "";
                String groupName = "";
                // Types 1 and 2 are chat content; every other type falls to the status branch
                // below.
                if (json.getString("messageType").equals("1") || json.getString("messageType").equals("2")) {
                    ChatMessage chatMessage = new ChatMessage();
                    // The full received JSON is kept with the message so it is stored along with
                    // it.
                    chatMessage.setJson(json.toString());
                    chatMessage.setMessageId(json.getString("messageId"));
                    chatMessage.setMessage(json.getString("message"));
                    if (json.getString("groupId").equals("")) {
                        chatMessage.setIsGroup("0");
                        chatMessage.setSenderId(json.getString("userId"));
                    } else {
                        // For groups the stored sender id is the group id, so the message files
                        // under the group conversation; groupId and groupName are kept for the
                        // receipt.
                        chatMessage.setIsGroup("1");
                        chatMessage.setSenderId(json.getString("groupId"));
                        groupId = json.getString("groupId");
                        groupName = json.getString("groupName");
                    }
                    chatMessage.setSenderName(json.getString("userName"));
                    chatMessage.setDateTime(json.getString("datetime"));
                    chatMessage.setMessageType(json.getString("messageType"));
                    chatMessage.setIsReceive("1");
                    lastMessageText = json.getString("message");
                    // For media, the stored message becomes the media URL and the preview becomes
                    // a category chosen by lowercase suffix: "photo.JPG" gives Image, "clip.mp4"
                    // Video, "song.mp3" Audio, and "notes.pdf" Document.
                    if (json.getString("messageType").equals("2")) {
                        String mediaMessage = json.getString("mediaUrl");
                        chatMessage.setMessage(mediaMessage);
                        if (mediaMessage.toLowerCase().endsWith("jpg") || mediaMessage.toLowerCase().endsWith("png") || mediaMessage.toLowerCase().endsWith("jpeg")) {
                            lastMessageText = "Image";
                        } else if (mediaMessage.toLowerCase().endsWith("mp4")) {
                            lastMessageText = "Video";
                        } else if (mediaMessage.toLowerCase().endsWith("mp3")) {
                            lastMessageText = "Audio";
                        } else {
                            lastMessageText = "Document";
                        }
                        // Preview text and time are stored per sender id, through separate setters
                        // for one-to-one and group chats.
                        if (json.getString("groupId").equals("")) {
                            connection.chatState.setLastChatMessage(chatMessage.getSenderId(), lastMessageText);
                        } else {
                            connection.chatState.setLastChatMessageGroup(chatMessage.getSenderId(), lastMessageText);
                        }
                    } else {
                        if (json.getString("groupId").equals("")) {
                            connection.chatState.setLastChatMessage(chatMessage.getSenderId(), chatMessage.getMessage());
                        } else {
                            connection.chatState.setLastChatMessageGroup(chatMessage.getSenderId(), chatMessage.getMessage());
                        }
                    }
                    if (json.getString("groupId").equals("")) {
                        connection.chatState.setLastChatTime(chatMessage.getSenderId(), chatMessage.getDateTime());
                    } else {
                        connection.chatState.setLastChatTimeGroup(chatMessage.getSenderId(), chatMessage.getDateTime());
                    }

                    // Status starts at 3; the branch for a chat that is not on screen lowers it to
                    // 2 before saving.
                    chatMessage.setStatus("3");
                    Calendar c = Calendar.getInstance();
                    // Locale.US keeps the timestamp's digits and format independent of the device
                    // locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    String date = dateFormat.format(c.getTime());
                    MessageJsonBuilder jsonBuilder = new MessageJsonBuilder(connection.context);
                    String currentId = "";
                    // The open conversation id comes from chatState, using the group id for group
                    // messages.
                    if (json.getString("groupId").equals("")) {
                        currentId = connection.chatState.getCurrentChatUserId();
                    } else {
                        currentId = connection.chatState.getCurrentChatGroupId();
                    }

                    // When this sender's conversation is the one on screen, the message counts as
                    // read at once. A receipt with the text Read and code 4 goes back, which is
                    // the type this handler maps to status 3 when it receives one, and no unread
                    // counter changes.
                    if (currentId.equals(chatSender)) {
                        String json_string = "";
                        json_string = jsonBuilder.buildMessageJson("0", chatMessage.getMessageId(), "Read", date,
                                "4", connection.chatState.getTeacherId(),
                                connection.chatState.getTeacherName(), "", groupId, groupName, connection.chatState.getBoardId());
                        Log.e("msg_read_rspnc", "" + json_string);
                        // The receipt goes out as a sendmessage broadcast limited to this package,
                        // the action SendMessageReceiver handles. b_to is built from the sender's
                        // userId and the chat host, so even for group messages the receipt goes to
                        // the individual sender.
                        Intent intent = new Intent("com.blikoon.rooster.sendmessage");
                        intent.setPackage(connection.context.getPackageName());
                        intent.putExtra("b_body", json_string);
                        intent.putExtra("b_to", json.getString("userId") + "@" + TeacherAppConfig.chatServerHost);
                        connection.context.sendBroadcast(intent);
                        chatMessage.setStatus("3");
                        TeacherDatabaseHelper db = new TeacherDatabaseHelper(connection.context);
                        db.saveChatMessage(chatMessage);
                    } else {
                        // Otherwise that conversation's unread counter goes up by one.
                        if (json.getString("messageType").equals("1") || json.getString("messageType").equals("2")) {
                            if (json.getString("groupId").equals("")) {
                                connection.chatState.incrementUnreadMessageCounter(chatSender);
                            } else {
                                connection.chatState.incrementGroupUnreadCounter(chatSender);
                            }
                        }
                        String json_string = "";
                        // The Delivered receipt carries code 3, which this handler maps to status
                        // 2 when it receives one.
                        json_string = jsonBuilder.buildMessageJson("0", chatMessage.getMessageId(), "Delivered", date,
                                "3", connection.chatState.getTeacherId(),
                                connection.chatState.getTeacherName(), "", groupId, groupName, connection.chatState.getBoardId());
                        Log.e("msg_deliver_rspnc", "" + json_string);
                        Intent intent = new Intent("com.blikoon.rooster.sendmessage");
                        intent.setPackage(connection.context.getPackageName());
                        intent.putExtra("b_body", json_string);
                        intent.putExtra("b_to", json.getString("userId") + "@" + TeacherAppConfig.chatServerHost);
                        connection.context.sendBroadcast(intent);
                        chatMessage.setStatus("2");
                        TeacherDatabaseHelper db = new TeacherDatabaseHelper(connection.context);
                        db.saveChatMessage(chatMessage);
                        if (connection.chatState.isAppRunning()) {
                            Log.w("RosterConnection", "You have new message from " + json.getString("userName"));
                            if (!currentId.equals(chatSender)) {
                                final String userName = json.getString("userName");
                                final String groupName1 = json.getString("groupName");
                                final String isGroup = chatMessage.getIsGroup();
                                // NewMessageNotifier is posted to the main looper, so it runs
                                // there rather than on the thread that delivered this message. An
                                // isGroup of "0" makes it name the user; any other value makes it
                                // name the group.
                                new Handler(Looper.getMainLooper()).post(new NewMessageNotifier(this, isGroup, userName, groupName1));
                            }
                        }
                    }
                } else {
                    // A type 3 (Delivered) receipt sets a stored one-to-one message to status 2,
                    // and a type 4 (Read) receipt sets it to 3. For group messages the status is
                    // saved per receiving userId together with the receipt JSON, because one group
                    // message gets a receipt from each member.
                    TeacherDatabaseHelper db = new TeacherDatabaseHelper(connection.context);
                    if (json.getString("messageType").equals("3")) {
                        if (json.getString("groupId").equals("")) {
                            db.updateChatMessageStatus(json.getString("messageId"), "2");
                        } else {
                            db.saveGroupMessageForUser(json.getString("messageId"), json.getString("userId"), "2", json.toString(), json.getString("groupId"));

                        }
                    }
                    if (json.getString("messageType").equals("4")) {
                        if (json.getString("groupId").equals("")) {
                            db.updateChatMessageStatus(json.getString("messageId"), "3");
                        } else {
                            db.saveGroupMessageForUser(json.getString("messageId"), json.getString("userId"), "3", json.toString(), json.getString("groupId"));
                        }
                    }
                }
                // Deletion runs after either branch and needs both the text delete and type 5. The
                // message is marked by messageId and userId.
                if (json.getString("message").equals("delete")) {
                    if (json.getString("messageType").equals("5")) {
                        TeacherDatabaseHelper db = new TeacherDatabaseHelper(connection.context);
                        db.markChatMessageDeleted(json.getString("messageId"), json.getString("userId"));
                    }
                }
                // With the app running, an open chat from this sender gets receiveChatMessage and
                // any other conversation gets refreshChatList, both through the local broadcast
                // manager.
                if (connection.chatState.isAppRunning()) {
                    // The open-chat id is looked up again here because the earlier lookup exists
                    // only for content messages.
                    String currentId = "";
                    if (json.getString("groupId").equals("")) {
                        currentId = connection.chatState.getCurrentChatUserId();
                    } else {
                        currentId = connection.chatState.getCurrentChatGroupId();
                    }
                    Log.d("currentId", "" + currentId);
                    Log.d("userId", "" + currentId);
                    if (currentId.equals(chatSender)) {
                        Intent intent = new Intent("receiveChatMessage");
                        LocalBroadcastManager.getInstance(connection.context).sendBroadcast(intent);
                        Log.d("broadcast", "receiveChatMessage");
                    } else {
                        Intent intent = new Intent("refreshChatList");
                        LocalBroadcastManager.getInstance(connection.context).sendBroadcast(intent);
                        Log.d("broadcast", "refreshChatList");
                    }
                } else {
                    // With the app not running, a notification is posted only for content.
                    // Receipts (text Delivered or Read), deletes and type 5 are skipped. For
                    // example, a type 1 group message "hi" notifies with the group name and "hi",
                    // while a media message uses its category, such as Image.
                    if (!json.getString("message").equals("Delivered") && !json.getString("message").equals("Read") && !json.getString("message").equals("delete") && !json.getString("messageType").equals("5")) {
                        if (json.getString("groupId").equals("")) {
                            connection.notifyMessage(0, json.getString("userName"), lastMessageText);
                        } else {
                            connection.notifyMessage(0, json.getString("groupName"), lastMessageText);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
