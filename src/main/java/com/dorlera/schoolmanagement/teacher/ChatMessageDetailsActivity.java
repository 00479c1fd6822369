/*
 * Shows which members of a chat group have read or received one message. The intent extras supply
 * the group, message and a comma-separated list of member ids. Members come from the group's
 * stored member JSON in the local database, minus the current teacher. Each listed member's status
 * for this message is then looked up: type "3" goes to the delivered list and "4" to the read
 * list. GroupSyncTask fetches members from the server, stores them and reloads the lists; a
 * broadcast receiver for "refreshChatList" stays registered from onCreate until onDestroy.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dorlera.schoolmanagement.teacher.adapter.ChatGroupAdapter2;
import com.dorlera.schoolmanagement.teacher.adapter.ChatGroupDetailsAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageDetailsActivity extends BaseActivity {

    String groupId = "", groupName = "", messageId = "", message = "", membersString = "";
    String[] memberIds;
    LinearLayoutManager layoutManager;
    ChatGroupAdapter2 readAdapter;
    ChatGroupDetailsAdapter deliveredAdapter;
    /**
     * groupMembers holds parsed members; readMembers and deliveredMembers are refilled in place by
     * updateMemberStatuses and back the two adapters.
     */
    List<ChatGroupDetails> groupMembers = new ArrayList<>(), readMembers = new ArrayList<>(), deliveredMembers = new ArrayList<>();
    ChatGroup chatGroup = new ChatGroup();
    ImageView backButton;
    TextView titleText;
    RecyclerView readRecyclerView;
    RecyclerView deliveredRecyclerView;
    TextView primaryText;
    TextView secondaryText;
    SpinKitView progressView;
    /**
     * Set after a successful server sync so that an empty member list does not start another sync.
     */
    boolean membersSynced = false;

    TextView emptyText;

    private BroadcastReceiver refreshReceiver = new ChatMessageRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getExtras().getString("groupId");
        groupName = getIntent().getExtras().getString("groupName");
        messageId = getIntent().getExtras().getString("messageId");
        message = getIntent().getExtras().getString("message");
        membersString = getIntent().getExtras().getString("members");

        Log.d("members", "" + membersString);
        // Example: "12,15" gives memberIds ["12","15"]; an empty extra leaves memberIds null,
        // which updateMemberStatuses treats as no members.
        if (!membersString.equals("")) {
            memberIds = membersString.split(",");
        }
        // Paired with the unregister in onDestroy so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("refreshChatList"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    void setupViews() {
        try {
            // Toolbar tinting is wrapped so a failure there does not stop the rest of the setup.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        primaryText.setTypeface(fontUtility.getBoldFont());
        secondaryText.setTypeface(fontUtility.getBoldFont());
        titleText.setText("Message info");
        // The spinner stays hidden until a sync's onPreExecute shows it.
        progressView.setVisibility(View.GONE);

        // Each RecyclerView gets its own LinearLayoutManager, since one manager cannot be attached
        // to two RecyclerViews.
        layoutManager = new LinearLayoutManager(this);
        readAdapter = new ChatGroupAdapter2(this, readMembers);
        readRecyclerView.setAdapter(readAdapter);
        readRecyclerView.setLayoutManager(layoutManager);
        readRecyclerView.setHasFixedSize(true);
        readRecyclerView.setItemAnimator(new DefaultItemAnimator());

        deliveredAdapter = new ChatGroupDetailsAdapter(this, deliveredMembers);
        deliveredRecyclerView.setAdapter(deliveredAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        deliveredRecyclerView.setLayoutManager(layoutManager2);
        deliveredRecyclerView.setHasFixedSize(true);
        deliveredRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The stored members are shown first, then a server sync is always started; its success
        // reloads the lists.
        loadGroupDetails();
        new GroupSyncTask().execute();
    }

    private void loadGroupDetails() {
        // All three lists are cleared first so repeated loads, such as the one after a sync, do
        // not duplicate entries.
        groupMembers.clear();
        readMembers.clear();
        deliveredMembers.clear();
        chatGroup = databaseHelper.getChatGroup(groupId);
        String membersObject = chatGroup.getChatGroupMember();
        if (membersObject != null && !membersObject.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(membersObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The signed-in teacher is left out, so their own status never appears in
                    // either list.
                    if (!preferenceUtility.getTeacherId().equals(jsonObject.getString("TeacherId"))) {
                        ChatGroupDetails teacher = new ChatGroupDetails();
                        teacher.setTeacherId(jsonObject.getString("TeacherId"));
                        teacher.setTeacherName(jsonObject.getString("TeacherName"));
                        teacher.setTeacherPhoto(jsonObject.getString("TeacherPhoto"));
                        teacher.setClassSection(jsonObject.getString("ClassSection"));
                        groupMembers.add(teacher);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (groupMembers.size() <= 0 && !membersSynced) {
            // With no stored members and no completed sync yet a sync is started; its success
            // handler calls this method again.
            new GroupSyncTask().execute(groupId);
        }
        if (groupMembers != null) {
            if (groupMembers.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        updateMemberStatuses();
    }

    public void updateMemberStatuses() {
        readMembers.clear();
        deliveredMembers.clear();
        // memberIds stays unset when the message has no members
        for (int i = 0; memberIds != null && i < memberIds.length; i++) {
            // One database lookup per member id; the message type on the returned row carries that
            // member's status.
            ChatMessage chatMessage = databaseHelper.getGroupMessage(messageId, memberIds[i]);
            Log.d("readWrite", "member =" + memberIds[i] + " status = " + chatMessage.getMessageType());
            // Ids with no matching group member are skipped. Example: memberIds ["12","15"] where
            // 12 has type "4" and 15 has "3" puts 12 in readMembers and 15 in deliveredMembers;
            // other types only set setReadDeliver.
            for (int j = 0; j < groupMembers.size(); j++) {
                if (groupMembers.get(j).getTeacherId().equals(memberIds[i])) {
                    groupMembers.get(j).setReadDeliver(chatMessage.getMessageType());
                    if (chatMessage.getMessageType().equals("3")) {
                        // The same object sits in groupMembers and in the status list, so
                        // setDateTime is seen through both.
                        ChatGroupDetails chatGroupDetails = groupMembers.get(j);
                        chatGroupDetails.setDateTime(chatMessage.getDateTime());
                        deliveredMembers.add(chatGroupDetails);
                    }else if (chatMessage.getMessageType().equals("4")) {
                        ChatGroupDetails chatGroupDetails = groupMembers.get(j);
                        chatGroupDetails.setDateTime(chatMessage.getDateTime());
                        readMembers.add(chatGroupDetails);
                    }
                }
            }
        }
        // Both adapters are notified after every rebuild, including when memberIds is null and the
        // lists are empty.
        readAdapter.notifyDataSetChanged();
        deliveredAdapter.notifyDataSetChanged();
    }

    void closeScreen() {
        finish();
    }

    class GroupSyncTask extends AsyncTask<String, String, String> {
        final ChatMessageDetailsActivity activity = ChatMessageDetailsActivity.this;
        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the board id, teacher id, group id, a fixed starting sync value and the MD5 of
            // the stored guid; the raw body goes to onPostExecute.
            return apiUtility.postData(TeacherAppConfig.chatGroupTeachersUrl,
                    String.format(TeacherAppConfig.chatGroupTeachersParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), groupId, "1900-01-01", apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    // The server's Result and SyncDateTime are stored for the group before
                    // membersSynced is set and the lists are rebuilt from the database.
                    databaseHelper.updateChatGroupMember(jsonObject.getString("Result"), groupId, jsonObject.getString("SyncDateTime"));
                    membersSynced = true;
                    loadGroupDetails();
                } else {
                    // Only a Message of exactly "Logout" posts ChatMessageDetailsLogoutRunnable;
                    // other failures change nothing.
                    if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new ChatMessageDetailsLogoutRunnable(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both branches and after a JSON failure, so the spinner never stays
            // visible.
            progressView.setVisibility(View.GONE);
        }
    }
}
