/*
 * Forwards the chat messages held in messagesToForward to the teachers and chat groups the user
 * selects. Groups and teachers are loaded from the local database once, each item is numbered by
 * its list position, and one list at a time is shown in a RecyclerView whose adapter toggleList
 * swaps. forwardMessages pairs every message with every selected recipient. For each pair it
 * builds a JSON payload, saves a local ChatMessage and broadcasts a send intent when online, then
 * updates the last-message previews and finishes. Selection state lives on the Teacher_List and
 * ChatGroup items themselves and is read through getSelected.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.ChatGroupForwardAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.ForwardChatAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupMember;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class ForwardChatMessageActivity extends BaseActivity {
    /**
     * Teachers loaded once in setupViews; each item's index equals its position here.
     */
    List<Teacher_List> teachers = new ArrayList<>();
    /**
     * Public and static, so code outside this class must fill it before forwardMessages runs.
     * Nothing in this class clears it.
     */
    public static ArrayList<ChatMessage> messagesToForward = new ArrayList<>();

    TextView titleView;
    ImageView imageAttachment;
    ImageView imageToggle;
    ImageView imageGroupInfo;
    ImageView imageBack;
    ImageView imageCopy;
    ImageView imageDone;
    TextView emptyText;
    EditText searchEdit;
    RecyclerView recyclerView;
    ForwardChatAdapter teacherAdapter;
    ChatGroupForwardAdapter groupAdapter;
    LinearLayoutManager layoutManager;
    List<ChatGroup> groups = new ArrayList<>();
    /**
     * toggleList switches between the lists only while this is true.
     */
    Boolean toggleEnabled = true;
    /**
     * False means the teacher list is shown. refreshList and toggleList both branch on it.
     */
    Boolean showingGroups = false;
    Boolean resumed = true;
    /**
     * Public and static; refreshList sets it to 0 on every call.
     */
    public static int selectedCount;

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        emptyText.setTypeface(fontUtility.getMediumFont());
        searchEdit.setTypeface(fontUtility.getRegularFont());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message_forward);
        // A failure while colouring the toolbar is only logged, so the screen still opens.
        try {
            Toolbar toolbar = findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This screen shows no attachment icon, group-info icon or loader.
        imageAttachment.setVisibility(View.GONE);
        imageGroupInfo.setVisibility(View.GONE);
        SpinKitView spinKitView = findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        // Must follow setupViews: refreshList calls notifyDataSetChanged on an adapter, which
        // would be null before setupViews creates it.
        refreshList();
    }

    private void setupViews() {
        titleView.setAllCaps(false);
        titleView.setText("Forward");
        imageCopy.setVisibility(View.GONE);
        imageDone.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(context);
        // Loaded once per activity instance, so database changes made after this point are not
        // seen until the screen is recreated.
        groups.addAll(databaseHelper.loadChatGroups());
        teachers.addAll(databaseHelper.getTeachers(preferenceUtility.getTeacherId()));
        // Stamps each item with its position; for example, the third group gets index 2.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setIndexNo(i);
        }
        for (int i = 0; i < teachers.size(); i++) {
            teachers.get(i).setIndexNo(i);
        }
        // Both adapters receive imageDone. The teacher adapter is attached first, matching
        // showingGroups starting as false.
        groupAdapter = new ChatGroupForwardAdapter(this, groups, imageDone);
        teacherAdapter = new ForwardChatAdapter(this, teachers, imageDone);
        recyclerView.setAdapter(teacherAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Upper-cases typed search text before ForwardChatFilterWatcher sees it.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        searchEdit.addTextChangedListener(new ForwardChatFilterWatcher(this));
    }

    void closeActivity() {
        finish();
    }

    /**
     * Sends every message to every selected recipient. For M messages with T selected teachers and
     * G selected groups it saves M×(T+G) ChatMessage rows, each with its own UUID and timestamp.
     * Order is per message: with messages A, B and teachers X, Y it handles A→X, A→Y, then A's
     * groups, then B. The activity finishes even when nothing is selected or the message list is
     * empty.
     */
    void forwardMessages() {
        for (int m = 0; m < messagesToForward.size(); m++) {
            String message = messagesToForward.get(m).getMessage();
            for (int i = 0; i < teachers.size(); i++) {
                if (teachers.get(i).getSelected()) {
                    String messageText = message;
                    String messageId = UUID.randomUUID().toString();
                    Calendar calendar = Calendar.getInstance();
                    // Local-time timestamp at one-second resolution, stored both in the payload
                    // and in the saved row.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = dateFormat.format(calendar.getTime());
                    String senderJid = preferenceUtility.getTeacherId();
                    String senderName = preferenceUtility.getTeacherName();
                    String receiverName = teachers.get(i).getTeacherName();
                    // By default the text goes in the message slot with type "1". Only a source of
                    // type "2" is rebuilt with an empty message and the text in the later slot;
                    // any other type keeps the text payload.
                    String json = jsonUtility.buildMessageJson("0", messageId, messageText, time, "1", senderJid, senderName, "", "", "", preferenceUtility.getBoardId());
                    if (messagesToForward.get(m).getMessageType().equals("2")) {
                        json = jsonUtility.buildMessageJson("0", messageId, "", time, "2", senderJid, senderName, messageText, "", "", preferenceUtility.getBoardId());
                    }
                    String receiverJid = teachers.get(i).getTeacherId();

                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setMessageId(messageId);
                    // For an outgoing row (isReceive "0") the sender fields carry the recipient's
                    // id and name.
                    chatMessage.setSenderId(receiverJid);
                    chatMessage.setSenderName(receiverName);
                    chatMessage.setDateTime(time);
                    chatMessage.setMessageType(messagesToForward.get(m).getMessageType());
                    chatMessage.setIsReceive("0");
                    chatMessage.setIsGroup("");
                    chatMessage.setJson(json);
                    chatMessage.setMember("");
                    chatMessage.setMessage(messageText);
                    databaseHelper.saveChatMessage(chatMessage);
                    // When offline the row is still saved locally but no broadcast is sent, and
                    // nothing in this method sends it later.
                    if (networkStatus.isNetworkAvailable()) {
                        // The send intent is limited to this app's package and addressed to
                        // "<id>@" followed by chatServerHost.
                        Intent intent = new Intent("com.blikoon.rooster.sendmessage");
                        intent.setPackage(getPackageName());
                        intent.putExtra("b_body", json);
                        intent.putExtra("b_to", receiverJid + "@" + TeacherAppConfig.chatServerHost);
                        sendBroadcast(intent);
                    }
                    // The preview is the text itself for type "1"; otherwise a label is chosen
                    // from the lower-cased ending. For example "photo.JPEG" gives Image,
                    // "clip.mp4" gives Video and "notes.pdf" gives Document.
                    if (messagesToForward.get(m).getMessageType().equals("1")) {
                        preferenceUtility.setLastChatMessage(receiverJid, messageText);
                    } else {
                        if (messageText.toLowerCase().endsWith("jpg") || messageText.toLowerCase().endsWith("png") || messageText.toLowerCase().endsWith("jpeg")) {
                            preferenceUtility.setLastChatMessage(receiverJid, "Image");
                        } else if (messageText.toLowerCase().endsWith("mp4")) {
                            preferenceUtility.setLastChatMessage(receiverJid, "Video");
                        } else if (messageText.toLowerCase().endsWith("mp3")) {
                            preferenceUtility.setLastChatMessage(receiverJid, "Audio");
                        } else {
                            preferenceUtility.setLastChatMessage(receiverJid, "Document");
                        }
                    }

                    Log.w("Message ", messagesToForward.get(m).getMessage() + " sent to " + teachers.get(i).getTeacherName());
                    // Stores the last chat time per recipient id alongside the preview.
                    preferenceUtility.setLastChatTime(receiverJid, time);

                }
            }

            // Same flow as the teacher loop, but the payload carries the group id and name and
            // delivery fans out to each member.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getSelected()) {
                    String messageText = message;
                    String messageId = UUID.randomUUID().toString();
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = dateFormat.format(calendar.getTime());
                    String senderJid = preferenceUtility.getTeacherId();
                    String senderName = preferenceUtility.getTeacherName();
                    String groupId = groups.get(i).getChatGroupId();
                    String groupName = groups.get(i).getChatGroupName();
                    String json = jsonUtility.buildMessageJson("0", messageId, messageText, time, "1", senderJid, senderName, "", groupId, groupName, preferenceUtility.getBoardId());
                    if (messagesToForward.get(m).getMessageType().equals("2")) {
                        json = jsonUtility.buildMessageJson("0", messageId, "", time, "2", senderJid, senderName, messageText, groupId, groupName, preferenceUtility.getBoardId());
                    }

                    Gson gson = new Gson();
                    // The group's members are stored as a JSON string; Gson parses it with the
                    // generic list type that ForwardChatMemberListType supplies.
                    Type type = new ForwardChatMemberListType(this).getType();
                    ArrayList<ChatGroupMember> chatGroupMember = gson.fromJson(groups.get(i).getChatGroupMember(), type);
                    // Builds a comma-joined list of member ids that leaves out the current
                    // teacher; for example, members T1, self and T3 give "T1,T3".
                    String memberList = "";
                    for (int j = 0; j < chatGroupMember.size(); j++) {
                        if (!preferenceUtility.getTeacherId().equals(chatGroupMember.get(j).getTeacherId())) {
                            if (memberList.equals("")) {
                                memberList = chatGroupMember.get(j).getTeacherId();
                            } else {
                                memberList = memberList + "," + chatGroupMember.get(j).getTeacherId();
                            }
                        }
                    }


                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setMessageId(messageId);
                    chatMessage.setSenderId(groupId);
                    chatMessage.setSenderName(groupName);
                    chatMessage.setDateTime(time);
                    chatMessage.setMessageType(messagesToForward.get(m).getMessageType());
                    chatMessage.setIsReceive("0");
                    chatMessage.setIsGroup("1");
                    chatMessage.setJson(json);
                    chatMessage.setMember(memberList);
                    chatMessage.setMessage(messageText);
                    databaseHelper.saveChatMessage(chatMessage);
                    // "".split(",") returns one empty element, so the empty case is mapped to zero
                    // members to avoid sending to a blank id.
                    String[] memberArray = memberList.equals("") ? new String[0] : memberList.split(",");
                    for (int j = 0; j < memberArray.length; j++) {
                        if (!preferenceUtility.getTeacherId().equals(memberArray[j])) {
                            if (networkStatus.isNetworkAvailable()) {
                                Intent intent = new Intent("com.blikoon.rooster.sendmessage");
                                intent.setPackage(getPackageName());
                                intent.putExtra("b_body", json);
                                intent.putExtra("b_to", memberArray[j] + "@" + TeacherAppConfig.chatServerHost);
                                sendBroadcast(intent);
                            }
                            // A per-member delivery row with status "0" is saved whether or not
                            // the broadcast was sent.
                            databaseHelper.saveGroupMessage(messageId, memberArray[j], json, "0");
                        }
                    }

                    if (messagesToForward.get(m).getMessageType().equals("1")) {
                        preferenceUtility.setLastChatMessageGroup(groupId, messageText);
                    } else {
                        if (messageText.toLowerCase().endsWith("jpg") || messageText.toLowerCase().endsWith("png") || messageText.toLowerCase().endsWith("jpeg")) {
                            preferenceUtility.setLastChatMessageGroup(groupId, "Image");
                        } else if (messageText.toLowerCase().endsWith("mp4")) {
                            preferenceUtility.setLastChatMessageGroup(groupId, "Video");
                        } else if (messageText.toLowerCase().endsWith("mp3")) {
                            preferenceUtility.setLastChatMessageGroup(groupId, "Audio");
                        } else {
                            preferenceUtility.setLastChatMessageGroup(groupId, "Document");
                        }
                    }

                    Log.w("Message ", messagesToForward.get(m).getMessage() + " sent to " + groupName);
                    preferenceUtility.setLastChatTimeGroup(groupId, time);

                }
            }

        }
        // Closes the screen after all messages are handled.
        finish();

    }

    /**
     * Each switch builds a fresh adapter over the same list. Selections survive the switch because
     * they are stored on the items, not in the adapter.
     */
    void toggleList() {
        if (toggleEnabled) {
            if (showingGroups) {
                showingGroups = false;
                imageToggle.setImageResource(R.drawable.icon_chat_group);
                teacherAdapter = new ForwardChatAdapter(this, teachers, imageDone);
                recyclerView.setAdapter(teacherAdapter);
            } else {
                showingGroups = true;
                imageToggle.setImageResource(R.drawable.icon_chat_single);
                groupAdapter = new ChatGroupForwardAdapter(this, groups, imageDone);
                recyclerView.setAdapter(groupAdapter);
            }
        }
    }

    /**
     * Shows the empty-state text when the current list is null or empty, and tells the matching
     * adapter to redraw. The text is chosen to match the list being shown.
     */
    public void refreshList() {
        if (showingGroups) {
            if (groups != null) {
                if (groups.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            groupAdapter.notifyDataSetChanged();

        } else {
            if (teachers != null) {
                if (teachers.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            teacherAdapter.notifyDataSetChanged();

        }
        selectedCount = 0;
        if (selectedCount > 0) {
            imageDone.setVisibility(View.VISIBLE);
        } else {
            imageDone.setVisibility(View.GONE);
        }
        if (showingGroups) {
            emptyText.setText(getString(R.string.groupToBeUploadedBySchool));
        } else {
            emptyText.setText(getString(R.string.teacherListToBeUploadedBySchool));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshList();
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }
}
