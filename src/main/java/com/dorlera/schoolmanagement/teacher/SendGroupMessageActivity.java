/*
 * Lets a teacher write a message for one group, pick a message type, attach files, and then either
 * upload it or store it locally while offline. When online, onCreate starts LoadGroupsTask, which
 * in turn starts LoadMessageTypesTask, and also starts LoadAuthPersonsTask. The group and type
 * tasks save their results through databaseHelper, then fill their spinners from the stored copy
 * with a "select" placeholder at index 0. Spinner choices set groupId and messageTypeId, and
 * camera, picker and recorder results add paths to attachmentPaths. sendMessage checks these
 * fields, then runs SendGroupMessageTask for a multipart upload, or writes an offline record and
 * closes. The isActive flag is set in onResume and cleared in onStop, and it keeps most task
 * callbacks from touching views while the screen is stopped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.MessageType;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder.AudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the item listener for both spinners; onItemSelected tells them apart by view id. It is
 * also the AudioRecordListener, so recorded files come back through onFilePicked.
 */
public class SendGroupMessageActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, AudioRecordListener {
    TextView offlineLabel;
    Spinner groupSpinner;
    TextView groupLabel;
    Spinner messageTypeSpinner;
    TextView messageTypeLabel;
    EditText messageInput;
    TextView attachmentLabel;
    GridView attachmentGrid;
    TextView titleText;
    TextView authPersonsLabel;
    ListView authPersonsList;
    Button sendButton;
    ImageView progressIcon;
    SpinKitView loadingView;
    LinearLayout retryLayout;
    Button resetButton;
    CircularProgressButton sendProgressButton;
    /**
     * Stays "" until a row other than the placeholder is chosen. validateInput treats "" as
     * nothing selected, and the same holds for groupId below.
     */
    String messageTypeId = "";
    String groupId = "";
    /**
     * Holds the trimmed input text, but SendGroupMessageTask overwrites it with the URL-encoded
     * form before upload.
     */
    String messageText = "";
    /**
     * Only read by the offline insert in sendMessage; no shown code assigns it, so it stays "".
     */
    String teacherIds = "";
    /**
     * Grows in order with every accepted picker, camera or recorder result. The whole list is
     * passed as files to the upload and shown in attachmentGrid.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
    ArrayList<Group> groups = new ArrayList<Group>();
    String groupName = "";
    String messageTypeName = "";
    /**
     * Checked by the task callbacks before they change views, so results that arrive after onStop
     * leave the hidden UI alone.
     */
    Boolean isActive = true;
    /**
     * Kept as a field so onFilePicked can dismiss the recorder dialog once a recording path
     * arrives.
     */
    Dialog audioDialog;
    private FirebaseAnalytics analytics;
    /**
     * Built with this activity and unregistered in onDestroy.
     */
    private BroadcastReceiver localReceiver = new SendGroupMessageNetworkReceiver(this);
    private ImageResizer activityHelper;
    /**
     * Set by createImageFile for a camera capture, and read by the request-511 branch of
     * onActivityResult, which clears it to "" once the image is attached.
     */
    String tempImagePath;

    /**
     * Fetches a list of name strings from the authPerson service, shows them numbered under
     * authPersonsLabel, and hides the label and list when nothing comes back. Unlike the other
     * tasks, its callback does not check isActive.
     */
    class LoadAuthPersonsTask extends AsyncTask<String, String, String> {
        final SendGroupMessageActivity activity = SendGroupMessageActivity.this;
        ArrayList<String> authNames = new ArrayList<>();

        LoadAuthPersonsTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts each run from an empty list. The list is replaced anyway when a successful
            // response is parsed.
            this.authNames.clear();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", SendGroupMessageActivity.class.getSimpleName());
            // The webService value is the full URL, logged only to analytics; postData itself
            // receives authPersonUrl without the base.
            bundle.putString("webService", "" + TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            SendGroupMessageActivity.this.analytics.logEvent("Send_Group_Message_Screen", bundle);
            NetworkHelper api = SendGroupMessageActivity.this.apiUtility;
            String url = TeacherAppConfig.authPersonUrl;
            String params = TeacherAppConfig.authPersonParams;
            // Fills authPersonParams in order: board id, teacher id, the literal "Message", and
            // the md5 of the stored guid.
            Object[] args = new Object[4];
            args[0] = SendGroupMessageActivity.this.preferenceUtility.getBoardId();
            args[1] = SendGroupMessageActivity.this.preferenceUtility.getTeacherId();
            args[2] = "Message";
            args[3] = SendGroupMessageActivity.this.apiUtility.md5(SendGroupMessageActivity.this.preferenceUtility.getGuid());
            return api.postData(url, String.format(params, args));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty response changes nothing, so the label and list keep whatever
                // visibility they had.
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        // This service puts its list under "Resultdata", not "Result" as the group
                        // and type services do, and decodes it through a string-list type token.
                        this.authNames = (ArrayList) gson.fromJson(jsonObject.getString("Resultdata"), new StringListTypeToken(this).getType());
                        // Number each entry and tighten "- " separators
                        for (int i = 0; i < this.authNames.size(); i++) {
                            ArrayList<String> names = this.authNames;
                            StringBuilder sb = new StringBuilder();
                            sb.append(i + 1);
                            sb.append(". ");
                            sb.append(names.get(i).replace("- ", "-"));
                            // Entry i becomes number i + 1. For example, entry 0 "Office- Head"
                            // becomes "1. Office-Head".
                            names.set(i, sb.toString());
                        }
                        if (this.authNames.size() > 0) {
                            SendGroupMessageActivity.this.authPersonsLabel.setVisibility(View.VISIBLE);
                            SendGroupMessageActivity.this.authPersonsList.setVisibility(View.VISIBLE);
                            SendGroupMessageActivity.this.authPersonsList.setAdapter(new ArrayAdapter(SendGroupMessageActivity.this.context, R.layout.listitem_auth_person, this.authNames));
                            // Runs after setAdapter so the helper measures the new rows when it
                            // sets the list height.
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(SendGroupMessageActivity.this.authPersonsList);
                            return;
                        }
                        // A successful response with an empty list hides both views.
                        SendGroupMessageActivity.this.authPersonsLabel.setVisibility(View.GONE);
                        SendGroupMessageActivity.this.authPersonsList.setVisibility(View.GONE);
                        return;
                    }
                    // A failed response hides the views first. A "Logout" message then posts
                    // LogoutRunnable16 with zero delay, so it runs on a later pass of the main
                    // thread's queue.
                    SendGroupMessageActivity.this.authPersonsLabel.setVisibility(View.GONE);
                    SendGroupMessageActivity.this.authPersonsList.setVisibility(View.GONE);
                    if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable16(this), 0L);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows Group rows in groupSpinner. Each row's text is the group name and its tag is the group
     * id, which onItemSelected reads back. It shares the list object it is given, not a copy.
     */
    public class GroupSpinnerAdapter extends BaseAdapter {
        ArrayList<Group> groups = new ArrayList<Group>();
        private LayoutInflater inflater = null;

        public GroupSpinnerAdapter(ArrayList<Group> group) {
            this.inflater = (LayoutInflater) SendGroupMessageActivity.this.context.getSystemService("layout_inflater");
            this.groups = group;
        }

        @Override
        public int getCount() {
            return this.groups.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the Group, so any caller that needs the object must
            // index into groups.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return (long) arg0;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. The open drop-down uses
            // listitem_dropdown, while the closed spinner uses item_spin below.
            View rowView = this.inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tvSpinner = (TextView) rowView.findViewById(R.id.tv_spinner);
            tvSpinner.setText(this.groups.get(position).getGroupName());
            // The tag carries the id, so a selection can be mapped back to a group without looking
            // up the list.
            tvSpinner.setTag(this.groups.get(position).getGroupId());
            tvSpinner.setTypeface(SendGroupMessageActivity.this.fontUtility.getRegularTypeface());
            return rowView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = this.inflater.inflate(R.layout.item_spin, null);
            TextView tvSpinner = (TextView) rowView.findViewById(R.id.tv_spinner);
            tvSpinner.setText(this.groups.get(position).getGroupName());
            tvSpinner.setTag(this.groups.get(position).getGroupId());
            tvSpinner.setTypeface(SendGroupMessageActivity.this.fontUtility.getRegularTypeface());
            return rowView;
        }
    }

    /**
     * Same pattern as GroupSpinnerAdapter for MessageType rows: the text is the type name and the
     * tag is its id.
     */
    public class MessageTypeSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();

        public MessageTypeSpinnerAdapter(ArrayList<MessageType> messageType) {
            this.inflater = (LayoutInflater) SendGroupMessageActivity.this.context.getSystemService("layout_inflater");
            this.messageTypes = messageType;
        }

        @Override
        public int getCount() {
            return this.messageTypes.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Like the group adapter, this returns the position, not the MessageType.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return (long) arg0;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View rowView = this.inflater.inflate(R.layout.listitem_dropdown, null);
            TextView tvSpinner = (TextView) rowView.findViewById(R.id.tv_spinner);
            tvSpinner.setText(this.messageTypes.get(position).getMessageType());
            // onItemSelected copies this tag into messageTypeId.
            tvSpinner.setTag(this.messageTypes.get(position).getMessageTypeId());
            tvSpinner.setTypeface(SendGroupMessageActivity.this.fontUtility.getRegularTypeface());
            return rowView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = this.inflater.inflate(R.layout.item_spin, null);
            TextView tvSpinner = (TextView) rowView.findViewById(R.id.tv_spinner);
            tvSpinner.setText(this.messageTypes.get(position).getMessageType());
            tvSpinner.setTag(this.messageTypes.get(position).getMessageTypeId());
            tvSpinner.setTypeface(SendGroupMessageActivity.this.fontUtility.getRegularTypeface());
            return rowView;
        }
    }

    /**
     * Loads the teacher's groups from the web service, saves them to the local database, and fills
     * groupSpinner from the stored copy with a placeholder row first.
     */
    class LoadGroupsTask extends AsyncTask<String, String, String> {
        final SendGroupMessageActivity activity = SendGroupMessageActivity.this;
        private LoadGroupsTask() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request. When online it starts
            // LoadMessageTypesTask so both spinners load; when offline it fills the type spinner
            // from the database instead.
            if (SendGroupMessageActivity.this.isActive) {
                SendGroupMessageActivity.this.loadingView.setVisibility(View.VISIBLE);
                if (SendGroupMessageActivity.this.networkStatus.isOnline()) {
                    new LoadMessageTypesTask().execute(new String[0]);
                    return;
                }
                MessageType messageType = new MessageType();
                messageType.setMessageTypeId("0");
                messageType.setMessageType(SendGroupMessageActivity.this.context.getString(R.string.select));
                SendGroupMessageActivity.this.messageTypes.clear();
                // The list is swapped for the database copy. The clear just before it empties the
                // old list object, which an earlier adapter may still hold.
                SendGroupMessageActivity.this.messageTypes = SendGroupMessageActivity.this.databaseHelper.getMessageTypes();
                // The placeholder at index 0 is what lets position 0 mean nothing chosen in
                // onItemSelected and validateInput.
                SendGroupMessageActivity.this.messageTypes.add(0, messageType);
                SendGroupMessageActivity.this.messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(SendGroupMessageActivity.this.messageTypes));
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", SendGroupMessageActivity.class.getSimpleName());
            bundle.putString("webService", "" + TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherGroupsUrl);
            SendGroupMessageActivity.this.analytics.logEvent("Send_Group_Message_Screen", bundle);
            // Format arguments in order: board id, teacher id, user type, and the md5 of the
            // stored guid.
            return SendGroupMessageActivity.this.apiUtility.postData(TeacherAppConfig.teacherGroupsUrl, String.format(TeacherAppConfig.teacherGroupsParams, new Object[]{SendGroupMessageActivity.this.preferenceUtility.getBoardId(), SendGroupMessageActivity.this.preferenceUtility.getTeacherId(), SendGroupMessageActivity.this.preferenceUtility.getUserType(), SendGroupMessageActivity.this.apiUtility.md5(SendGroupMessageActivity.this.preferenceUtility.getGuid())}));
        }

        @Override
        protected void onPostExecute(String result) {
            if (SendGroupMessageActivity.this.isActive) {
                try {
                    // The loader is hidden before parsing, so it also disappears for empty or
                    // failed responses.
                    SendGroupMessageActivity.this.loadingView.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            // The response's "Result" string is decoded into Group objects through
                            // a Gson type token.
                            SendGroupMessageActivity.this.groups = (ArrayList) gson.fromJson(jsonObject.getString("Result"), new GroupTypeToken(this).getType());
                            AppLogger.logDebug("GroupList", "" + SendGroupMessageActivity.this.groups.size());
                            // getString on a JSON boolean true returns "true", so in this branch
                            // the groups are saved whenever the success check above has passed.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                SendGroupMessageActivity.this.databaseHelper.saveGroups(SendGroupMessageActivity.this.groups);
                            }
                            Group group = new Group();
                            group.setGroupId("0");
                            group.setGroupName(SendGroupMessageActivity.this.context.getString(R.string.select));
                            SendGroupMessageActivity.this.groups.add(0, group);
                            SendGroupMessageActivity.this.groups.clear();
                            // The spinner list is read back from the database, so it shows what
                            // saveGroups stored, not the parsed objects; the placeholder is then
                            // put back at index 0.
                            SendGroupMessageActivity.this.groups = SendGroupMessageActivity.this.databaseHelper.getGroups();
                            SendGroupMessageActivity.this.groups.add(0, group);
                            SendGroupMessageActivity.this.groupSpinner.setAdapter(new GroupSpinnerAdapter(SendGroupMessageActivity.this.groups));
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            // A "Logout" message posts SendGroupMessageLogoutRunnable with zero
                            // delay; "Access Denied" and any other message do nothing here.
                            new Handler().postDelayed(new SendGroupMessageLogoutRunnable(this), 0L);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads message types for the board. In this file it is started only from
     * LoadGroupsTask.onPreExecute, and only when online.
     */
    class LoadMessageTypesTask extends AsyncTask<String, String, String> {
        final SendGroupMessageActivity owner = SendGroupMessageActivity.this;
        private LoadMessageTypesTask() {
        }

        @Override
        protected void onPreExecute() {
            if (SendGroupMessageActivity.this.isActive) {
                SendGroupMessageActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", SendGroupMessageActivity.class.getSimpleName());
            bundle.putString("webService", "" + TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageTypesUrl);
            SendGroupMessageActivity.this.analytics.logEvent("Send_Group_Message_Screen", bundle);
            // The only format argument is the board id; no teacher id or guid is sent.
            return SendGroupMessageActivity.this.apiUtility.postData(TeacherAppConfig.messageTypesUrl, String.format(TeacherAppConfig.messageTypesParams, new Object[]{SendGroupMessageActivity.this.preferenceUtility.getBoardId()}));
        }

        @Override
        protected void onPostExecute(String result) {
            if (SendGroupMessageActivity.this.isActive) {
                try {
                    SendGroupMessageActivity.this.loadingView.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            // Parsed from "Result", saved to the database, then replaced in the
                            // same way as groups, with a placeholder at index 0.
                            SendGroupMessageActivity.this.messageTypes = (ArrayList) gson.fromJson(jsonObject.getString("Result"), new MessageTypeListToken2(this).getType());
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                SendGroupMessageActivity.this.databaseHelper.saveMessageTypes(SendGroupMessageActivity.this.messageTypes);
                            }
                            MessageType messageType = new MessageType();
                            messageType.setMessageTypeId("0");
                            messageType.setMessageType(SendGroupMessageActivity.this.context.getString(R.string.select));
                            SendGroupMessageActivity.this.messageTypes.clear();
                            SendGroupMessageActivity.this.messageTypes = SendGroupMessageActivity.this.databaseHelper.getMessageTypes();
                            SendGroupMessageActivity.this.messageTypes.add(0, messageType);
                            SendGroupMessageActivity.this.messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(SendGroupMessageActivity.this.messageTypes));
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            // A "Logout" message posts SendGroupLogoutRunnable with zero delay.
                            new Handler().postDelayed(new SendGroupLogoutRunnable(this), 0L);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the validated message and every path in attachmentPaths to sendMessageUrl, then
     * shows either the done animation and closes, or the retry state.
     */
    class SendGroupMessageTask extends AsyncTask<String, String, String> {
        final SendGroupMessageActivity activity = SendGroupMessageActivity.this;
        private SendGroupMessageTask() {
        }

        @Override
        protected void onPreExecute() {
            if (SendGroupMessageActivity.this.isActive) {
                SendGroupMessageActivity.this.loadingView.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Encodes messageText in place, so "Hi there & bye" becomes "Hi+there+%26+bye".
                // sendMessage re-reads and trims the input before each run, so a retry starts from
                // the raw text, not an already encoded one. If encoding threw, the text would stay
                // raw.
                SendGroupMessageActivity.this.messageText = URLEncoder.encode(SendGroupMessageActivity.this.messageText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Parallel lists: name i pairs with value i. ClassDivisionId, StudentId and TeacherIds
            // are sent as fixed "0", and the group is named by GroupId.
            ArrayList<String> paramNames = new ArrayList<>();
            ArrayList<String> paramValues = new ArrayList<>();
            paramNames.add("ClassDivisionId");
            paramValues.add("0");
            paramNames.add("StudentId");
            paramValues.add("0");
            paramNames.add("MessageTypeId");
            paramValues.add(SendGroupMessageActivity.this.messageTypeId);
            paramNames.add("TeacherId");
            paramValues.add(SendGroupMessageActivity.this.preferenceUtility.getTeacherId());
            paramNames.add("Message");
            paramValues.add(SendGroupMessageActivity.this.messageText);
            paramNames.add("TeacherIds");
            paramValues.add("0");
            paramNames.add("GroupId");
            paramValues.add(SendGroupMessageActivity.this.groupId);
            paramNames.add("BoardId");
            paramValues.add(SendGroupMessageActivity.this.preferenceUtility.getBoardId());
            paramNames.add("GUId");
            // The guid goes out as its md5, matching the other requests.
            paramValues.add(SendGroupMessageActivity.this.apiUtility.md5(SendGroupMessageActivity.this.preferenceUtility.getGuid()));
            Bundle bundle = new Bundle();
            bundle.putString("screenId", SendGroupMessageActivity.class.getSimpleName());
            bundle.putString("webService", "" + TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.sendMessageUrl);
            SendGroupMessageActivity.this.analytics.logEvent("Send_Group_Message_Screen", bundle);
            ArrayList<String> paths = SendGroupMessageActivity.this.attachmentPaths;
            // Takes an array copy of the paths at this moment; attachments added while the upload
            // runs are not part of it.
            String[] filePaths = paths.toArray(new String[paths.size()]);
            // With no attachments an empty array is passed. Both calls use the same nine format
            // arguments, in the same order as the parallel lists.
            if (filePaths.length == 0) {
                return SendGroupMessageActivity.this.apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl, String.format(TeacherAppConfig.sendMessageParams, new Object[]{"0", "0", SendGroupMessageActivity.this.messageTypeId, SendGroupMessageActivity.this.preferenceUtility.getTeacherId(), SendGroupMessageActivity.this.messageText, "0", SendGroupMessageActivity.this.groupId, SendGroupMessageActivity.this.preferenceUtility.getBoardId(), SendGroupMessageActivity.this.apiUtility.md5(SendGroupMessageActivity.this.preferenceUtility.getGuid())}), new String[0], paramNames, paramValues);
            }
            return SendGroupMessageActivity.this.apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl, String.format(TeacherAppConfig.sendMessageParams, new Object[]{"0", "0", SendGroupMessageActivity.this.messageTypeId, SendGroupMessageActivity.this.preferenceUtility.getTeacherId(), SendGroupMessageActivity.this.messageText, "0", SendGroupMessageActivity.this.groupId, SendGroupMessageActivity.this.preferenceUtility.getBoardId(), SendGroupMessageActivity.this.apiUtility.md5(SendGroupMessageActivity.this.preferenceUtility.getGuid())}), filePaths, paramNames, paramValues);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A stopped screen gets no UI updates, but the message has still been sent.
            if (!SendGroupMessageActivity.this.isActive) {
                return;
            }
            try {
                // Both indicators are cleared before the result is read, so they also go away on
                // the failure paths.
                SendGroupMessageActivity.this.progressIcon.setVisibility(View.GONE);
                SendGroupMessageActivity.this.loadingView.setVisibility(View.GONE);
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        SendGroupMessageActivity.this.dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        // Ends the circular button's animation with a check icon drawn in the
                        // primary colour.
                        SendGroupMessageActivity.this.sendProgressButton.doneLoadingAnimation(SendGroupMessageActivity.this.primaryColorValue, BitmapFactory.decodeResource(SendGroupMessageActivity.this.getResources(), R.drawable.ic_done_white));
                        // SendGroupMessageFinishTask is posted 1000 ms later, so the done
                        // animation stays on screen for about a second first.
                        new Handler().postDelayed(new SendGroupMessageFinishTask(this), 1000L);
                        return;
                    }
                    // Any response with Success false shows the retry layout and reverts and hides
                    // the progress button.
                    SendGroupMessageActivity.this.retryLayout.setVisibility(View.VISIBLE);
                    SendGroupMessageActivity.this.sendProgressButton.revertAnimation();
                    SendGroupMessageActivity.this.sendProgressButton.setVisibility(View.GONE);
                    // "Logout" posts SendGroupMessageLogoutTask. "Access Denied" and "Not Found"
                    // show no message; any other text is shown to the user.
                    if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new SendGroupMessageLogoutTask(this), 0L);
                    } else if (jsonObject.getString("Message").equals("Access Denied")) {
                    } else {
                        if (jsonObject.getString("Message").equals("Not Found")) {
                            return;
                        }
                        SendGroupMessageActivity.this.dialogUtility.showMessage(jsonObject.getString("Message"));
                    }
                } else {
                    // An empty response gets the same retry state, with no message.
                    SendGroupMessageActivity.this.retryLayout.setVisibility(View.VISIBLE);
                    SendGroupMessageActivity.this.sendProgressButton.revertAnimation();
                    SendGroupMessageActivity.this.sendProgressButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception, including a null result failing at equalsIgnoreCase, leads to the
                // same retry state.
                e.printStackTrace();
                SendGroupMessageActivity.this.retryLayout.setVisibility(View.VISIBLE);
                SendGroupMessageActivity.this.sendProgressButton.revertAnimation();
                SendGroupMessageActivity.this.sendProgressButton.setVisibility(View.GONE);
            }
        }
    }

    public void applyTypeFaces() {
    }

    /**
     * Creates an empty .jpg with a name like "JPEG_yyyyMMdd_HHmmss_" plus the random part that
     * createTempFile adds, in the directory that getExternalFilesDir returns for the Downloads
     * path given as its type.
     */
    final File createImageFile() throws IOException {
        File file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_",
                ".jpg",
                getExternalFilesDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath()));
        // The path is remembered so the camera-result branch of onActivityResult can find the
        // captured image.
        this.tempImagePath = file.getAbsolutePath();
        return file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans so the focused field stays in view when the keyboard opens; the layout
        // is not resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_sendgroup_message);
        this.analytics = FirebaseAnalytics.getInstance(this);
        try {
            // Colouring the toolbar sits in its own try so a failure there does not stop the rest
            // of setup.
            applyToolbarColor((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        // The loader starts hidden; the tasks show it while they run.
        this.loadingView.setVisibility(View.GONE);
        this.activityHelper = new ImageResizer(this);
        // Sets typefaces on the views, so those fields must already hold their views at this
        // point.
        applyTypefaces();
        setupListeners();
        // Both buttons and the circular progress button take the primary colour.
        this.resetButton.setBackgroundColor(this.primaryColorValue);
        this.sendButton.setBackgroundColor(this.primaryColorValue);
        applyButtonBackground(this.sendProgressButton);
        styleLabels();
        // Listeners are attached before any adapter is set, so the spinner's first selection of
        // position 0 reaches onItemSelected and returns early.
        this.groupSpinner.setOnItemSelectedListener(this);
        this.messageTypeSpinner.setOnItemSelectedListener(this);
        try {
            if (this.networkStatus.isOnline()) {
                // Online: the group task also starts the message-type task from its onPreExecute,
                // and the auth persons list loads in parallel.
                new LoadGroupsTask().execute(new String[0]);
                new LoadAuthPersonsTask().execute(new String[0]);
                return;
            }
            // Offline: both spinners are filled straight from the database, each with a "select"
            // placeholder at index 0, and the auth persons list is not loaded.
            Group group = new Group();
            group.setGroupId("0");
            group.setGroupName(this.context.getString(R.string.select));
            this.groups.add(0, group);
            this.groups.clear();
            this.groups = this.databaseHelper.getGroups();
            this.groups.add(0, group);
            this.groupSpinner.setAdapter(new GroupSpinnerAdapter(this.groups));
            MessageType messageType = new MessageType();
            messageType.setMessageTypeId("0");
            messageType.setMessageType(this.context.getString(R.string.select));
            this.messageTypes.clear();
            this.messageTypes = this.databaseHelper.getMessageTypes();
            this.messageTypes.add(0, messageType);
            this.messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(this.messageTypes));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView textView;
        switch (parent.getId()) {
            case R.id.spinnerGroup:
                // Picking the placeholder returns early and keeps any earlier groupId, but
                // validateInput still rejects position 0.
                if (this.groupSpinner.getSelectedItemPosition() == 0) {
                    return;
                }
                textView = (TextView) view;
                ClassDevision classDevision = new ClassDevision();
                classDevision.setDivisionName(this.context.getString(R.string.select));
                if (textView != null) {
                    // Reads the id from the tag the adapter's getView set, and the name from the
                    // row text.
                    this.groupId = textView.getTag().toString();
                    this.groupName = "" + textView.getText().toString();
                    return;
                }
                return;
            case R.id.spinnerMessageType:
                // The same placeholder rule applies to the type spinner.
                if (this.messageTypeSpinner.getSelectedItemPosition() == 0) {
                    return;
                }
                textView = (TextView) view;
                if (textView != null) {
                    // messageTypeId and messageTypeName are used by both the upload and the
                    // offline record.
                    this.messageTypeId = textView.getTag().toString();
                    this.messageTypeName = "" + textView.getText().toString();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isActive = true;
        if (this.networkStatus.isOnline()) {
            this.offlineLabel.setVisibility(View.GONE);
        } else {
            this.offlineLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag makes task callbacks skip their view updates until the next onResume.
        super.onStop();
        this.isActive = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the base class tears the activity down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
        super.onDestroy();
    }

    /**
     * Opens the recording dialog and binds an AudioRecorder with tag "myTag" to its start button,
     * with this activity as listener. The finished recording comes back through onFilePicked.
     */
    final void showAudioRecordDialog() {
        this.audioDialog = new Dialog(this.context, R.style.TransparentBackground);
        this.audioDialog.setContentView(R.layout.dialog_record_audio);
        this.audioDialog.setCancelable(true);
        ((FloatingActionButton) this.audioDialog.findViewById(R.id.btn_start_audio)).setScaleType(ImageView.ScaleType.CENTER);
        new AudioRecorder(this, this.audioDialog.findViewById(R.id.btn_start_audio), "myTag");
        // The dialog is shown only if it is not already showing.
        if (this.audioDialog != null && !this.audioDialog.isShowing()) {
            this.audioDialog.show();
        }
    }

    /**
     * Builds the attachment options dialog. It has camera, gallery, file, record audio and select
     * audio choices, plus cancel.
     */
    void showAttachmentDialog() {
        Dialog dialog = new Dialog(this.context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        ImageView textViewCamera = (ImageView) dialog.findViewById(R.id.textViewCamera);
        ImageView textViewGallery = (ImageView) dialog.findViewById(R.id.textViewGallery);
        ImageView textViewFile = (ImageView) dialog.findViewById(R.id.textViewFile);
        TextView cancel = (TextView) dialog.findViewById(R.id.textViewCancel);
        LinearLayout audioLayout = (LinearLayout) dialog.findViewById(R.id.audio_layout);
        ImageView labelRecordOption = (ImageView) dialog.findViewById(R.id.lbl_record_audio);
        ImageView labelSelectOption = (ImageView) dialog.findViewById(R.id.lbl_select_audio);
        // The audio row is made visible so the two recording and selection options appear.
        audioLayout.setVisibility(android.view.View.VISIBLE);
        textViewTitle.setTypeface(this.fontUtility.getBoldTypeface());
        cancel.setTypeface(this.fontUtility.getBoldTypeface());
        textViewTitle.setTextColor(this.primaryColorValue);
        // Each click listener receives this activity and the dialog, so it can act and then close
        // the dialog.
        labelRecordOption.setOnClickListener(new SendGroupAttachListener(this, dialog));
        labelSelectOption.setOnClickListener(new SendGroupMessageAttachmentClickListener(this, dialog));
        textViewCamera.setOnClickListener(new CameraClickListener(this, dialog));
        textViewGallery.setOnClickListener(new ImagePickClickListener(this, dialog));
        textViewFile.setOnClickListener(new SendGroupFileClickListener(this, dialog));
        cancel.setOnClickListener(new SendGroupDismissListener(this, dialog));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sets the screen title and lets taps on attachment tiles reach
     * SendGroupMessageItemClickListener.
     */
    public void setupListeners() {
        this.titleText.setText(getString(R.string.sendtogroup));
        this.attachmentGrid.setOnItemClickListener(new SendGroupMessageItemClickListener(this));
    }

    /**
     * Validates the form and then sends it online, or stores it as an offline message and closes
     * the screen.
     */
    void sendMessage() {
        this.progressIcon.setVisibility(View.VISIBLE);
        // Hides the keyboard, using the send button's window token.
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.sendButton.getWindowToken(), 0);
        // The trimmed input is read fresh each time, which also resets any encoded text left by an
        // earlier upload.
        this.messageText = this.messageInput.getText().toString().trim();
        if (this.networkStatus.isOnline()) {
            // validateInput returns the string "true" on success, or otherwise the message to
            // show.
            String resultStatus = validateInput();
            if (resultStatus.equalsIgnoreCase("true")) {
                this.retryLayout.setVisibility(View.GONE);
                this.sendProgressButton.setVisibility(View.VISIBLE);
                this.sendProgressButton.startAnimation();
                // The retry layout is hidden and the progress button animates while the upload
                // runs.
                new SendGroupMessageTask().execute(new String[0]);
                return;
            }
            this.progressIcon.setVisibility(View.GONE);
            this.dialogUtility.showMessage(resultStatus);
            return;
        }
        // Offline: the progress icon is hidden and the same checks run before anything is stored.
        this.progressIcon.setVisibility(View.GONE);
        String validationResult = validateInput();
        if (validationResult.equalsIgnoreCase("true")) {
            // The offline record keeps the raw trimmed text, not the URL-encoded form, along with
            // action "Add", the group and type names, an empty string after groupName, and no
            // attachment paths.
            try {
                // Offline: store the message locally
                this.databaseHelper.insertOfflineMessage(this.preferenceUtility.getBoardId(), this.preferenceUtility.getTeacherId(), this.messageTypeId, this.messageText, this.groupId, this.teacherIds, "Add", this.groupName, "", this.messageTypeName);
                this.dialogUtility.showMessage(getString(R.string.addedsuccessfully));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // finish runs even when the insert throws, because the exception is only logged.
            finish();
            return;
        }
        // A failed check keeps the screen open and shows why.
        this.progressIcon.setVisibility(View.GONE);
        this.dialogUtility.showMessage(validationResult);
    }

    void closeScreen() {
        finish();
    }

    @Override
    public void onFilePicked(String tag, String filePath) {
        Dialog dialog = this.audioDialog;
        if (dialog != null && dialog.isShowing()) {
            this.audioDialog.dismiss();
        }
        AppLogger.logWarning("PATH", filePath);
        this.attachmentPaths.add(filePath);
        if (this.attachmentPaths.size() > 0) {
            // The grid gets a new adapter over the full path list, so every attachment so far is
            // shown.
            this.attachmentGrid.setAdapter(new AttachmentAdapter2(this.context, this.attachmentPaths));
        }
    }

    /**
     * Checks run in order and the first failure wins: group, then message type, then message text.
     * For example, with a group chosen and the type at position 0, it returns "Please Select
     * Message Type".
     */
    public String validateInput() {
        if (this.groupSpinner.getSelectedItemPosition() == 0 || this.groupId.equalsIgnoreCase("")) {
            return "Please Select Group";
        }
        if (this.messageTypeSpinner.getSelectedItemPosition() == 0 || this.messageTypeId.equalsIgnoreCase("")) {
            return "Please Select Message Type";
        }
        // Reads the input itself, not messageText, so the check does not depend on when
        // sendMessage last copied the text.
        if (this.messageInput.getText().toString().trim().equalsIgnoreCase("")) {
            return "Please Enter Message";
        }
        return "true";
    }

    /**
     * Applies the themed text colour to the four section labels, including the auth persons label,
     * which stays hidden until names arrive.
     */
    public void styleLabels() {
        applyTextColor(this.groupLabel);
        applyTextColor(this.messageTypeLabel);
        applyTextColor(this.attachmentLabel);
        applyTextColor(this.authPersonsLabel);
    }

    /**
     * Regular weight goes to the offline label and message input, and bold to the headings and
     * buttons.
     */
    public void applyTypefaces() {
        this.offlineLabel.setTypeface(this.fontUtility.getRegularTypeface());
        this.groupLabel.setTypeface(this.fontUtility.getBoldTypeface());
        this.messageTypeLabel.setTypeface(this.fontUtility.getBoldTypeface());
        this.attachmentLabel.setTypeface(this.fontUtility.getBoldTypeface());
        this.titleText.setTypeface(this.fontUtility.getBoldTypeface());
        this.messageInput.setTypeface(this.fontUtility.getRegularTypeface());
        this.sendProgressButton.setTypeface(this.fontUtility.getBoldTypeface());
        this.resetButton.setTypeface(this.fontUtility.getBoldTypeface());
        this.sendButton.setTypeface(this.fontUtility.getBoldTypeface());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i;
        AppLogger.logDebug(getClass().getName(), requestCode + "");

        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and cameras add nothing. wasInBackground is reset above for every
        // request, including cancelled ones.
        if (resultCode == RESULT_OK) {
            // A shared counter for the audio and file loops; the image loop uses i instead.
            int index = 0;
            switch (requestCode) {
                // Request 256 returns ImageFile entries under "ResultPickImage". Each one is
                // checked for existence, then attached either as is or after resizing.
                case 256:
                    ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    for (i = 0; i < list.size(); i++) {
                        if (!common.file.util.FileChecker.exists(list.get(i).getPath())) {
                            // The file name is the part after the last "/". For example,
                            // "/a/b/pic.jpg" gives "pic.jpg", followed directly by the text.
                            this.dialogUtility.showMessage(list.get(i).getPath().substring(list.get(i).getPath().lastIndexOf("/") + 1) + "File is not present in storage.");
                        } else if (!AppUtils.isWithinSizeLimit(list.get(i).getPath())) {
                            // Too large: shrink the image before attaching it
                            try {
                                // Shrinks an oversized image to a 1080 target length at quality 80
                                // as PNG, writing it into the public Downloads directory.
                                me.echodev.resizer.Resizer compressor = new me.echodev.resizer.Resizer(this);
                                compressor.setTargetLength(1080);
                                compressor.setQuality(80);
                                compressor.setOutputFormat("PNG");
                                // The index i ends the name, so images resized within the same
                                // second still get different files.
                                compressor.setOutputFilename("msg_resize_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + i);
                                compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                compressor.setSourceImage(new File(list.get(i).getPath()));
                                File file = compressor.getResizedFile();
                                // The resized file is checked again; if it is still over the
                                // limit, it is reported and not attached.
                                if (AppUtils.isWithinSizeLimit(file.getAbsolutePath())) {
                                    this.attachmentPaths.add(file.getAbsolutePath());
                                } else {
                                    this.dialogUtility.showMessage("File is more than 2 mb");
                                }
                            } catch (IOException e) {
                                // A resize failure is reported with the same size message.
                                e.printStackTrace();
                                this.dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } else {
                            // An image within the limit is attached by its original path.
                            this.attachmentPaths.add(list.get(i).getPath());
                        }
                    }
                    // Rebuilds the grid with every path so far, including attachments from earlier
                    // picks.
                    if (this.attachmentPaths.size() > 0) {
                        this.attachmentGrid.setAdapter(new AttachmentAdapter2(this.context, this.attachmentPaths));
                        return;
                    }
                    return;
                // Request 511 is the camera capture written to tempImagePath. If that file is too
                // large, it is resized the same way as picked images.
                case 511:
                    if (!AppUtils.isWithinSizeLimit(this.tempImagePath)) {
                        try {
                            me.echodev.resizer.Resizer compressor2 = new me.echodev.resizer.Resizer(this);
                            compressor2.setTargetLength(1080);
                            compressor2.setQuality(80);
                            compressor2.setOutputFormat("PNG");
                            compressor2.setOutputFilename("msg_capture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
                            compressor2.setOutputDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                            compressor2.setSourceImage(new File(this.tempImagePath));
                            File file2 = compressor2.getResizedFile();
                            if (AppUtils.isWithinSizeLimit(file2.getAbsolutePath())) {
                                this.attachmentPaths.add(file2.getAbsolutePath());
                                // The path is cleared only after the image is attached, so a
                                // failed resize leaves tempImagePath as it was.
                                this.tempImagePath = "";
                            } else {
                                this.dialogUtility.showMessage("File is more than 2 mb");
                            }
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            this.dialogUtility.showMessage("File is more than 2 mb");
                        }
                    } else {
                        // A capture within the limit is attached directly.
                        this.attachmentPaths.add(this.tempImagePath);
                        this.tempImagePath = "";
                    }
                    if (this.attachmentPaths.size() > 0) {
                        this.attachmentGrid.setAdapter(new AttachmentAdapter2(this.context, this.attachmentPaths));
                        return;
                    }
                    return;
                case 768:
                    // Request 768 returns AudioFile entries under "ResultPickAudio". Audio is
                    // never resized: files over the limit are reported and skipped.
                    ArrayList<AudioFile> audioFiles = data.getParcelableArrayListExtra("ResultPickAudio");
                    while (index < audioFiles.size()) {
                        if (!common.file.util.FileChecker.exists(audioFiles.get(index).getPath())) {
                            // The name drops everything from "?" or "#" onwards. For example,
                            // "/x/clip.mp3?v=1#t" gives "clip.mp3", followed by a space and the
                            // text.
                            this.dialogUtility.showMessage(audioFiles.get(index).getPath().substring(audioFiles.get(index).getPath().lastIndexOf("/") + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        } else if (AppUtils.isWithinSizeLimit(audioFiles.get(index).getPath())) {
                            this.attachmentPaths.add(audioFiles.get(index).getPath());
                        } else {
                            this.dialogUtility.showMessage("File is more than 2 mb");
                        }
                        index++;
                    }
                    if (this.attachmentPaths.size() > 0) {
                        this.attachmentGrid.setAdapter(new AttachmentAdapter2(this.context, this.attachmentPaths));
                        return;
                    }
                    return;
                case 1024:
                    // Request 1024 returns NormalFile entries under "ResultPickFILE" and applies
                    // the same existence and size checks as audio, with no resizing.
                    ArrayList<NormalFile> normalFiles = data.getParcelableArrayListExtra("ResultPickFILE");
                    while (index < normalFiles.size()) {
                        if (!common.file.util.FileChecker.exists(normalFiles.get(index).getPath())) {
                            this.dialogUtility.showMessage(normalFiles.get(index).getPath().substring(normalFiles.get(index).getPath().lastIndexOf("/") + 1).split("\\?")[0].split("#")[0] + " File is not present in storage.");
                        } else if (AppUtils.isWithinSizeLimit(normalFiles.get(index).getPath())) {
                            this.attachmentPaths.add(normalFiles.get(index).getPath());
                        } else {
                            this.dialogUtility.showMessage("File is more than 2 mb");
                        }
                        index++;
                    }
                    if (this.attachmentPaths.size() > 0) {
                        // As in the other branches, the grid is rebuilt only when at least one
                        // path is held.
                        this.attachmentGrid.setAdapter(new AttachmentAdapter2(this.context, this.attachmentPaths));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
