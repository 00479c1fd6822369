package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.dorlera.schoolmanagement.teacher.adapter.ChatGroupDetailAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a particular {@link ChatGroup}.
 * Basically shows the teachers in a chat group
 *
 */
public class ChatUserDetailsActivity extends BaseActivity {
    /**
     * The activity view elements, assigned by the generated
     * {@link ChatUserDetailsActivity_} subclass
     */
    TextView titleText;

    ImageView backButton;

    SpinKitView loader;

    SwipeRefreshLayout swipeRefresh;

    RecyclerView chatUserList;

    TextView noDataLabel;

    /**
     * The recycler view requires an adapter and layout manager
     * These are also fields of the activity class
     */
    ChatGroupDetailAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * Holds the value for the id of the chat group for which we need to
     * show the details of teachers
     */
    String groupId = "";

    /**
     * Holds the value for the name/title of the chat group itself which is shown
     * to the user
     */
    String groupName = "";

    /**
     * The data items in the recycler view, the data is retrieved from a table in
     * the database
     */
    List<ChatGroupDetails> groupDetails = new ArrayList<>();

    ChatGroup group =new ChatGroup();

    /**
     * Whether the members have already been requested from the server
     * when the local table had none
     */
    boolean membersRequested = false;

    /**
     * Sets the current group id and group name by getting the values from the
     * intent that started this activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId=getIntent().getExtras().getString("groupId");
        groupName=getIntent().getExtras().getString("groupName");
    }

    /**
     * Simply closes the current activity
     */
    void closeScreen(){
        finish();
    }

    /**
     * Configures the view elements
     */
    void setupViews(){
        try {
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        }
        catch(Exception e){
            e.printStackTrace();
        }

        titleText.setText(groupName);
        titleText.setTypeface(fontUtility.getTitleTypeface());
        loader.setVisibility(View.GONE);

        layoutManager= new LinearLayoutManager(this);
        adapter= new ChatGroupDetailAdapter(this, groupDetails);
        chatUserList.setAdapter(adapter);
        chatUserList.setLayoutManager(layoutManager);
        chatUserList.setHasFixedSize(true);
        chatUserList.setItemAnimator(new DefaultItemAnimator());

        /**
         * Performs database operation
         */
        refreshList();

        /**
         * Backgroud operation
         */
        new GroupDetailsTask().execute();
    }


    /**
     * Refresh the list based on the data available in the database
     */
    private void refreshList(){
        groupDetails.clear();
        group = databaseHelper.getChatGroup(groupId);
        String jsonValue= group.getChatGroupMember();
        if (jsonValue != null && !jsonValue.equals("")) {
            try {
                JSONArray jArray = new JSONArray(jsonValue);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    ChatGroupDetails chatGroupDetails = new ChatGroupDetails();
                    chatGroupDetails.setTeacherId(obj.getString("TeacherId"));
                    chatGroupDetails.setTeacherName(obj.getString("TeacherName"));
                    chatGroupDetails.setTeacherPhoto(obj.getString("TeacherPhoto"));
                    chatGroupDetails.setClassSection(obj.getString("ClassSection"));
                    groupDetails.add(chatGroupDetails);
                }
            }catch(JSONException jExp){
                jExp.printStackTrace();
            }
        }
        if(groupDetails.size()<=0 && !membersRequested){
            membersRequested = true;
            new GroupDetailsTask().execute(groupId);
        }
        if(groupDetails!=null){
            if(groupDetails.size()>0){
                noDataLabel.setVisibility(View.GONE);
            }else{
                noDataLabel.setVisibility(View.VISIBLE);
            }
        }
        else{
            noDataLabel.setVisibility(View.VISIBLE);
        }
        /**
         * Apply the values from the fields to the view
         */
         adapter.notifyDataSetChanged();
    }

    /**
     * A background task to retrieve the details of the teachers from in
     * a particular chat group
     *
     * The web api that is involved is invoked with the required parameter - group id
     * and on postexecute of the data the result is stored in the table in the
     * local database
     */
    class GroupDetailsTask extends AsyncTask<String, String, String> {
        final ChatUserDetailsActivity activity = ChatUserDetailsActivity.this;

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... param) {
            return apiUtility.postData(TeacherAppConfig.chatGroupTeachersUrl,
                    String.format(TeacherAppConfig.chatGroupTeachersParams,
                            preferenceUtility.getSchoolId(),
                            preferenceUtility.getTeacherId(), groupId, "1900-01-01",
                            apiUtility.md5(preferenceUtility.getPassword())
                    ));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jObj = new JSONObject(result);
                if(jObj.getBoolean("Success")){

                    databaseHelper.saveChatGroupMembers(jObj.getString("Result"), groupId, jObj.getString("SyncDateTime"));
                    refreshList();
                }else{
                    if(jObj.getString("Message").equals("Logout")){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                if (preferenceUtility.getLoginType().equals("1")) {
                                    Intent intent = new Intent(ChatUserDetailsActivity.this, LoginActivity_.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ChatUserDetailsActivity.this, LoginActivity_.class);
                                    startActivity(intent);
                                }
                            }
                        }, 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loader.setVisibility(View.GONE);
        }
    }
}
