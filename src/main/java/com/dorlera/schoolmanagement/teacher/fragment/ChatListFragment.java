/*
 * Shows the teacher's chat contacts as either a list of teachers or a list of chat groups, and
 * toggleChatMode switches between the two. refreshList reads the current mode's entries from the
 * local sync database into lists that the adapters share. When that read comes back empty, it
 * calls syncFromServer, which runs one background task to download the list, save it and call
 * refreshList again. The canLoad flag lets only one download run at a time, and a server reply of
 * "Logout" ends the session. Taps open a chat screen, and long presses on a teacher show a profile
 * dialog.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.ChatActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.ChatGroupAdapter;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherChatAdapter;
import com.dorlera.schoolmanagement.teacher.callback.TeacherListItemListener;
import com.dorlera.schoolmanagement.teacher.xmpp.RoosterConnectionService;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;
import com.dorlera.schoolmanagement.teacher.ui.ChatProfileDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapters report taps and long presses back here with a teacher and a group argument, and
 * showGroups decides which of the two is read.
 */
public class ChatListFragment extends BaseFragment2 implements TeacherListItemListener {
    EditText searchBox;
    /**
     * Downloads the chat groups. Unlike TeacherSyncTask, it always sends the fixed date
     * "1900-01-01" rather than a stored last sync date.
     */
    class GroupSyncTask extends AsyncTask<String, String, String> {
        // Outer fragment, reached by the logout callback.
        final ChatListFragment owner = ChatListFragment.this;

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. The password goes through downloadManager.md5 before
            // formatting, and the raw response string is handed to onPostExecute.
            return downloadManager.postData(TeacherAppConfig.chatGroupsUrl, String.format(TeacherAppConfig.chatGroupsParams, new Object[]{
                    sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), "1900-01-01", downloadManager.md5(sessionPrefs.getPassword())
            }));
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs on the main thread. A JSONException, such as a missing "Success" or "Message"
            // key, is printed, and the spinner and canLoad are still reset below.
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If Success is false and Message is "Logout", LogoutRunnable14 is posted with
                // zero delay, so it runs after this callback returns. Any other failure is silent.
                if (jsonObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    // Supplies the generic list Type that Gson needs to build typed groups from
                    // the "Result" JSON string.
                    Type type = (new ChatGroupCollectionType(this)).getType();
                    ArrayList chatGroups = (ArrayList) gson.fromJson(jsonObject.getString("Result"), type);
                    // Saves the groups with the server's SyncDateTime before refreshList reads
                    // them back from the database.
                    syncDatabase.saveChatGroups(chatGroups, jsonObject.getString("SyncDateTime"));
                    refreshList();
                } else if (jsonObject.getString("Message").equals("Logout")) {
                    (new Handler()).postDelayed(new LogoutRunnable14(this), 0L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // Reset only after refreshList has run. If the download returned nothing, that
            // refreshList finds canLoad still false and does not start another sync at once.
            canLoad = true;
        }

        @Override
        protected void onPreExecute() {
        }

        GroupSyncTask() {
        }

    }

    /**
     * Downloads the teacher list and sends syncDatabase.getLastSyncDate("TeacherList") as the
     * date. Otherwise it follows GroupSyncTask, but a "Logout" reply posts ExpiredSessionRunnable
     * instead.
     */
    class TeacherSyncTask extends AsyncTask<String, Void, String> {
        final ChatListFragment chatListFragment = ChatListFragment.this;
        @Override
        protected String doInBackground(String... params) {
            return downloadManager.postData(TeacherAppConfig.chatTeachersUrl, String.format(TeacherAppConfig.chatTeachersParams,
                    sessionPrefs.getUserId(), sessionPrefs.getSchoolId(),
                    syncDatabase.getLastSyncDate("TeacherList"),
                    downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("Success")) {
                    Gson gson = new Gson();
                    Type type = (new TeacherListTypeToken4(this)).getType();
                    ArrayList teachers = (ArrayList) gson.fromJson(jsonObject.getString("Result"), type);
                    syncDatabase.saveTeacherList(teachers, jsonObject.getString("SyncDateTime"));
                    refreshList();
                } else if (jsonObject.getString("Message").equals("Logout")) {
                    (new Handler()).postDelayed(new ExpiredSessionRunnable(this), 0L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            canLoad = true;
        }

        @Override
        protected void onPreExecute() {
        }

        TeacherSyncTask() {
        }

    }


    ImageView modeToggleIcon;
    /**
     * Shared with groupAdapter. refreshList refills it in place, so the adapter keeps seeing the
     * same list object.
     */
    List<ChatGroup> groupList;
    ChatGroupAdapter groupAdapter;
    /**
     * Registered in onResume and removed in onPause, so it only receives "refreshChatList"
     * broadcasts while the fragment is resumed.
     */
    private BroadcastReceiver refreshReceiver = new ReloadReceiver(this);
    View rootView;
    /**
     * False while a sync task is running; both tasks set it back to true when they finish.
     */
    Boolean canLoad = true;
    TextView emptyMessageView;
    TextView titleView;
    /**
     * False lists teachers and true lists groups. It selects the list, the adapter, the sync task
     * and the empty-message text.
     */
    Boolean showGroups = false;
    TextView headerText;
    LinearLayoutManager layoutManager;
    LinearLayout progressLayout;
    SwipeRefreshLayout swipeRefresh;
    List<Teacher_List> teacherList;
    TeacherChatAdapter teacherAdapter;
    RecyclerView recyclerView;

    /**
     * Both lists are created once and never reassigned, because the adapters hold references to
     * them.
     */
    public ChatListFragment() {
        teacherList = new ArrayList<Teacher_List>();
        groupList = new ArrayList<ChatGroup>();
    }

    private void applyTypefaces() {
        emptyMessageView.setTypeface(fontManager.getMediumTypeface());
        headerText.setTypeface(fontManager.getRegularTypeface());
        titleView.setTypeface(fontManager.getBoldTypeface());
        searchBox.setTypeface(fontManager.getRegularTypeface());
    }

    /**
     * Does nothing when offline or when a download is already running, so a second call made while
     * canLoad is false is dropped.
     */
    final void syncFromServer() {
        if(apiClient.isConnected() && canLoad) {
            canLoad = false;
            if(showGroups)
                (new GroupSyncTask()).execute(new String[0]);
            else
                (new TeacherSyncTask()).execute(new String[0]);
        }
    }

    /**
     * Builds both adapters up front so refreshList can notify whichever one is active. The
     * RecyclerView starts on the teacher adapter, which matches the initial showGroups value of
     * false.
     */
    private void setupViews() {
        titleView.setText(getString(com.child1st.citizen.teacher.R.string.menu_chat));
        progressLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        groupAdapter = new ChatGroupAdapter(getActivity(), groupList, this);
        teacherAdapter = new TeacherChatAdapter(getActivity(), teacherList, this);
        recyclerView.setAdapter(teacherAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh.setOnRefreshListener(new PagedRefreshListener(this));
        // AllCaps upper-cases typed and pasted search text before the text watcher sees it.
        searchBox.setFilters(new InputFilter[]{
            new InputFilter.AllCaps()
        });
        searchBox.addTextChangedListener(new SearchTextWatcher2(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the fragment comes back, and this can start a sync
        // if the list is empty.
        refreshList();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("refreshChatList"));
        apiClient.isConnected();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }


    @Override
    public void onItemLongClick(View view, int i, Teacher_List teacher, ChatGroup group) {
        // Long presses are ignored in group mode.
        if (!showGroups) {
            showTeacherDialog(teacher);
        }
    }

    /**
     * Views are looked up on the hosting activity, not on rootView. setupViews must run before
     * refreshList, because refreshList calls notifyDataSetChanged on the adapters that setupViews
     * creates.
     */
    void initViews() {
        titleView = (TextView) getActivity().findViewById(com.child1st.citizen.teacher.R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(com.child1st.citizen.teacher.R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        // Calling startService on a service that is already running delivers another start request
        // rather than creating a second instance.
        getActivity().startService(new Intent(getActivity(), RoosterConnectionService.class));
        applyTypefaces();
        setupViews();
        refreshList();
        (new Handler()).postDelayed(new ReloadRunnable10(this), 1000L);
    }

    /**
     * The icon shows the mode the next tap switches to: the group icon while teachers are listed,
     * and the single icon while groups are listed. Each switch builds a fresh adapter over the
     * same shared list.
     */
    void toggleChatMode() {
        if (showGroups) {
            showGroups = false;
            modeToggleIcon.setImageResource(com.child1st.citizen.teacher.R.drawable.icon_chat_group);
            teacherAdapter = new TeacherChatAdapter(getActivity(), teacherList, this);
            recyclerView.setAdapter(teacherAdapter);
            refreshList();
            refreshList();
        } else {
            showGroups = true;
            modeToggleIcon.setImageResource(com.child1st.citizen.teacher.R.drawable.icon_chat_single);
            groupAdapter = new ChatGroupAdapter(getActivity(), groupList, this);
            recyclerView.setAdapter(groupAdapter);
            refreshList();
        }
    }

    /**
     * Clears both lists, fills only the active one and updates the empty message. An empty result
     * triggers syncFromServer, whose completion calls back into this method.
     */
    public void refreshList() {
        groupList.clear();
        teacherList.clear();
        if (showGroups) {
            groupList.addAll(syncDatabase.getChatGroups());
            if (groupList.size() <= 0) {
                syncFromServer();
            }
            if (groupList != null) {
                if (groupList.size() > 0) {
                    emptyMessageView.setVisibility(View.GONE);
                } else {
                    emptyMessageView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyMessageView.setVisibility(View.VISIBLE);
            }
            groupAdapter.notifyDataSetChanged();
        } else {
            teacherList.addAll(syncDatabase.getTeacherList(sessionPrefs.getSchoolId()));
            if (teacherList.size() <= 0) {
                syncFromServer();
            }
            if (teacherList != null) {
                if (teacherList.size() > 0) {
                    emptyMessageView.setVisibility(View.GONE);
                } else {
                    emptyMessageView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyMessageView.setVisibility(View.VISIBLE);
            }
            teacherAdapter.notifyDataSetChanged();
        }
        // The empty text is set for the current mode even when entries exist, since the view is
        // only hidden in that case.
        if (showGroups) {
            emptyMessageView.setText(com.child1st.citizen.teacher.R.string.groupToBeUploadedBySchool);
        } else {
            emptyMessageView.setText(com.child1st.citizen.teacher.R.string.teacherListToBeUploadedBySchool);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.child1st.citizen.teacher.R.layout.fragment_chat_teacher_list, container, false);
        return rootView;
    }

    /**
     * IsGroup is sent as the string "1" or "0". A single-teacher chat sends the teacher id as
     * UserId and an empty Members value.
     */
    @Override
    public void onItemClick(View view, int i, Teacher_List teacher, ChatGroup group) {
        if (showGroups) {
            Intent intent = new Intent(context, ChatActivity_.class);
            intent.putExtra("UserId", group.getChatGroupId());
            intent.putExtra("UserName", group.getChatGroupName());
            intent.putExtra("IsGroup", "1");
            intent.putExtra("Members", group.getChatGroupMember());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, ChatActivity_.class);
            intent.putExtra("UserId", teacher.getTeacherId());
            intent.putExtra("UserName", teacher.getTeacherName());
            intent.putExtra("IsGroup", "0");
            intent.putExtra("Members", "");
            startActivity(intent);
        }
    }

    /**
     * Marked cancelable, so the back key dismisses the dialog.
     */
    private void showTeacherDialog(Teacher_List teacher) {
        Dialog dialog = new ChatProfileDialog(getActivity(), teacher);
        dialog.setCancelable(true);
        dialog.show();
    }
}
