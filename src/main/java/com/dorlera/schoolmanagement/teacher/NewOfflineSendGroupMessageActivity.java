/*
 * Lets a teacher compose a message to a group and either post it to the server when online or
 * store it as an offline row in the local database when not. onCreate reads a saved draft from the
 * intent extras and prefills the form. The group and message-type spinners load from the server,
 * which also refreshes the local cache, when online, or from the cache when offline; each list
 * gets a "select" placeholder with id "0" at position 0. Choosing a spinner item copies its id
 * from the item view's tag into selectedGroupId or selectedMessageTypeId, and validateForm checks
 * those ids. sendMessage either starts SendGroupMessageTask, guarded by a sending-status flag
 * stored in the database under recipientIds, or saves the draft offline. The isActive flag, set in
 * onResume and cleared in onStop, stops the group, message-type and send tasks from touching views
 * once the screen has stopped.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.Group;
import com.dorlera.schoolmanagement.teacher.model.MessageType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOfflineSendGroupMessageActivity extends BaseActivity implements com.kbeanie.imagechooser.api.ImageChooserListener, AdapterView.OnItemSelectedListener {


    /**
     * In both spinners, position 0 always holds the placeholder with id "0". The selection code
     * and validateForm rely on that position.
     */
    Spinner groupSpinner, messageTypeSpinner;
    private FirebaseAnalytics analytics;
    SpinKitView loader;

    EditText messageEdit;
    GridView attachmentGrid;
    TextView labelOne, labelTwo, labelThree, groupLabel, offlineLabel;
    Button sendButton, attachButton;
    CircularProgressButton sendProgressButton;
    ImageView progressImage;
    LinearLayout retryLayout;
    com.kbeanie.imagechooser.api.ImageChooserManager mediaChooser;
    int chooserRequest;
    /**
     * The selected ids stay empty until the user picks a non-placeholder item, and validateForm
     * rejects an empty id. An empty attachmentPath means no attachment, so the send task then
     * uploads no file. chooserPath is passed to reinitialize when the image chooser manager has to
     * be rebuilt in onActivityResult.
     */
    String chooserPath,selectedMessageTypeId="",selectedGroupId="", messageText = "",attachmentPath = "";
    /**
     * Holds at most one path. Each code path that sets an attachment clears the list before adding
     * to it.
     */
    ArrayList<String> attachmentPaths = new ArrayList<>();
    private ImageResizer fileHelper;
    ArrayList<MessageType> messageTypes = new ArrayList<>();
    ArrayList<Group> groups = new ArrayList<>();
    Bundle extras;
    TextView authListLabel;
    ListView authListView;

    /**
     * recipientIds is the key of the local offline row and of its sending status. It is passed to
     * setSendingStatus, getSendingStatus and deleteOfflineMessage. The extra fields stay null for
     * any key missing from the intent, because Bundle.getString returns null in that case.
     */
    String sendType="",recipientIds="",status="",extraMessageTypeId="",extraMessage="",extraGroupId="",
            extraGroupName="",extraGroupType="",extraMessageType="",extraAttachmentUrl="",selectedGroupName="",selectedMessageTypeName="";

    /**
     * Set in onResume and cleared in onStop. GroupListTask, MessageTypeListTask and
     * SendGroupMessageTask check this flag before updating views.
     */
    Boolean isActive = true;

    /**
     * Built with this activity and unregistered from the LocalBroadcastManager in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new NewOfflineGroupMessageNetworkReceiver(NewOfflineSendGroupMessageActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgroup_message);
        analytics = FirebaseAnalytics.getInstance(this);
        // A failure while colouring the toolbar is only logged, so the rest of onCreate still
        // runs.
        try {
            applyToolbarColor((Toolbar) findViewById(com.child1st.citizen.teacher.R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }


        attachButton.setBackgroundColor(primaryColorValue);
        sendButton.setBackgroundColor(primaryColorValue);
        applyButtonBackground(sendProgressButton);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        fileHelper = new ImageResizer(this);
        applyTypefaces();
        // The extras carry the draft being edited: send type, recipient ids, status, message text,
        // group, message type and attachment path.
        extras = getIntent().getExtras();
        sendType = extras.getString("Type");
        recipientIds = extras.getString("ids");
        status = extras.getString("Status");

        extraMessageTypeId = extras.getString("MessageTypeId");
        extraMessage = extras.getString("Message");
        extraGroupId = extras.getString("GroupId");
        extraGroupName = extras.getString("GroupName");
        extraGroupType = extras.getString("GroupType");
        extraMessageType = extras.getString("MessageType");
        extraAttachmentUrl = extras.getString("AttachmentUrl");

        // Must run after extraAttachmentUrl has been read, because it decides from that field
        // whether to show a saved attachment.
        initAttachmentViews();
        setupLabelViews();
        // The listeners are attached before the adapters are set. That way the selection callbacks
        // that follow setAdapter and setSelection also fill the selected ids.
        groupSpinner.setOnItemSelectedListener(this);
        messageTypeSpinner.setOnItemSelectedListener(this);
        try {
            // When online, GroupListTask's onPreExecute starts MessageTypeListTask as well, so
            // both lists come from the server. The authorised-person list is fetched only in this
            // branch.
            if (networkStatus.isOnline()) {
                new GroupListTask().execute();
                new AuthPersonListTask().execute();
            } else {
                // The placeholder group gets id "0" and the localized "select" text. It goes back
                // in at index 0 after the cached list replaces groups.
                Group group = new Group();
                group.setGroupId("0");
                group.setGroupName(context.getString(com.child1st.citizen.teacher.R.string.select));
                groups.add(0, group);

                groups.clear();
                // The field is replaced by the list the database returns, so later reads of groups
                // see the cached groups plus the placeholder.
                groups = databaseHelper.getGroups();
                groups.add(0, group);
                groupSpinner.setAdapter(new GroupSpinnerAdapter(groups));
                // Preselects the draft's group by a case-insensitive id match. If several items
                // match, the last one wins. If none match, or extraGroupId is null
                // (equalsIgnoreCase(null) is false), position 0 stays selected.
                for (int i = 0; i < groups.size(); i++) {
                    if(groups.get(i).getGroupId().equalsIgnoreCase(extraGroupId)){
                        groupSpinner.setSelection(i);
                    }
                }

                MessageType messageType = new MessageType();
                messageType.setMessageTypeId("0");
                messageType.setMessageType(context.getString(com.child1st.citizen.teacher.R.string.select));

                messageTypes.clear();
                messageTypes = databaseHelper.getMessageTypes();
                messageTypes.add(0, messageType);
                messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(messageTypes));
                // Same preselection rule as for groups, keyed on extraMessageTypeId.
                for (int i = 0; i < messageTypes.size(); i++) {
                    if(messageTypes.get(i).getMessageTypeId().equalsIgnoreCase(extraMessageTypeId)){
                        messageTypeSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null draft message becomes an empty field instead of the text "null".
        messageEdit.setText(extraMessage == null ? "" : ""+extraMessage);


    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners and tells them apart by the spinner's view id.
        switch (parent.getId()) {
            case R.id.spinnerGroup:
                // Choosing the placeholder leaves the previous selectedGroupId in place.
                // validateForm still rejects it because it also checks for position 0.
                if (groupSpinner.getSelectedItemPosition() != 0) {
                    final TextView tvCategory = (TextView) view;
                    ClassDevision categoryModel = new ClassDevision();
                    categoryModel.setDivisionName(context.getString(com.child1st.citizen.teacher.R.string.select));
                    if (tvCategory != null) {
                        // The tag holds the group id set by GroupSpinnerAdapter.getView. The view
                        // can be null in this callback, which is why the null check guards the
                        // read.
                        selectedGroupId = tvCategory.getTag().toString();
                        selectedGroupName = ""+tvCategory.getText().toString();
                    }
                }
                break;


            case R.id.spinnerMessageType:
                // Mirrors the group case. The tag holds the message type id set by
                // MessageTypeSpinnerAdapter.
                if (messageTypeSpinner.getSelectedItemPosition() != 0) {
                    final TextView tvCategory = (TextView) view;
                    if (tvCategory != null) {
                        selectedMessageTypeId = tvCategory.getTag().toString();
                        selectedMessageTypeName = ""+tvCategory.getText().toString();
                    }

                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // The offline label reflects connectivity only at the moment of resuming. Nothing shown
        // here updates it later.
        if (networkStatus.isOnline()){
            offlineLabel.setVisibility(View.GONE);
        }else {
            offlineLabel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop, results from the async tasks that arrive later skip their view updates.
        // SendGroupMessageTask still updates the database status.
        isActive = false;
    }


    public void refreshView() {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        AppLogger.logDebug(getClass().getName(),"" + requestCode);
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK is handled, so a cancelled gallery or camera pick changes nothing.
        if (resultCode == RESULT_OK) {
            try {
                // If the manager is gone, for example because the activity was recreated while the
                // chooser was open, a new one is built for the same request code. It is
                // reinitialized with chooserPath before the result is submitted.
                if (mediaChooser == null) {
                    mediaChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    mediaChooser.setImageChooserListener(this);
                    mediaChooser.reinitialize(chooserPath);
                }
                // Submitting the result hands it to the chooser library, which reports back
                // through onImageChosen or onError.
                mediaChooser.submit(requestCode, intent);
            }
            catch (Exception e) {
                 e.printStackTrace();
            }
        }
    }



    void showAttachmentDialog() {

        // Hides the keyboard before showing the dialog so it does not cover the choices.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getString(com.child1st.citizen.teacher.R.string.attachment).toString().toUpperCase());
        builder.setMessage(getString(com.child1st.citizen.teacher.R.string.photoSelectionMessgae) + "");
        // Gallery, camera and cancel are each handled by a separate listener object that receives
        // this activity.
        builder.setNeutralButton(getString(com.child1st.citizen.teacher.R.string.gallery), new OfflineGroupMessageDialogListener(NewOfflineSendGroupMessageActivity.this));
        builder.setPositiveButton(getString(com.child1st.citizen.teacher.R.string.camera), new OfflineSendListener(NewOfflineSendGroupMessageActivity.this));
        builder.setNegativeButton(getString(com.child1st.citizen.teacher.R.string.cancel), new OfflineDialogClickListener(NewOfflineSendGroupMessageActivity.this));
        builder.show();
    }

    void sendMessage() {
        // The progress image is shown right away. Every branch that does not start the upload
        // hides it again.
        progressImage.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

        // The trimmed text is stored in the shared field that SendGroupMessageTask URL-encodes.
        // Because it is re-read from the edit box on each call, a retry never double-encodes it.
        messageText = messageEdit.getText().toString().trim();
        if (networkStatus.isOnline()) {
            // validateForm returns the literal "true" or an error message, so comparing with
            // "true" separates valid from invalid.
            String validString = validateForm();
            if (validString.equalsIgnoreCase("true")) {


                // A stored status of "1", or an empty one, is treated as a send already in
                // progress and the tap is refused. Any other non-null value first writes "1" and
                // then starts the task. Example: the status is "0", so it becomes "1" and the
                // upload starts; a second tap before the task ends reads "1" and only shows the
                // message. A null status only hides the progress image.
                String sendStatus =   databaseHelper.getSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId());
                if(sendStatus!=null){

                    if(sendStatus.equalsIgnoreCase("1") || sendStatus.equalsIgnoreCase("")){
                        progressImage.setVisibility(View.GONE);
                        dialogUtility.showMessage("Data sending in background so you can't sending");
                    }else {
                        setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"1");
                        retryLayout.setVisibility(View.GONE);
                        sendProgressButton.setVisibility(View.VISIBLE);
                        sendProgressButton.startAnimation();
                        new SendGroupMessageTask().execute();
                    }
                }else {
                    progressImage.setVisibility(View.GONE);
                }

            }else {
                progressImage.setVisibility(View.GONE);
                dialogUtility.showMessage(validString);
            }
        }
        else {
            progressImage.setVisibility(View.GONE);

            // Offline path: validates, stores an "Add" row with the current selections, text,
            // attachment path and recipientIds, then shows a success message.
            String validString = validateForm();
            if (validString.equalsIgnoreCase("true")) {


                try {
                    databaseHelper.saveOfflineMessage(preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(),
                            selectedMessageTypeId, messageText, selectedGroupId, attachmentPath, "Add",selectedGroupName,"",selectedMessageTypeName,recipientIds);

                    dialogUtility.showMessage(getString(com.child1st.citizen.teacher.R.string.updatesuccessfully));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finish runs whether or not the save threw, because the exception is only logged.
                finish();
            }else {
               progressImage.setVisibility(View.GONE);
                dialogUtility.showMessage(validString);
            }
        }



    }

    void closeActivity() {
        finish();
    }

    public String validateForm() {

        // The checks run in order group, message type, then text, and the first failure is
        // returned. Both position and id are checked. Example: pick a group, then switch back to
        // "select": the id is still set but the position is 0, so the result is "Please Select
        // Group".
        if (groupSpinner.getSelectedItemPosition() == 0 || selectedGroupId.equalsIgnoreCase("")) {
            return "Please Select Group";
        } else if (messageTypeSpinner.getSelectedItemPosition() == 0 || selectedMessageTypeId.equalsIgnoreCase("")) {
            return "Please Select Message Type";
        }   else if (messageEdit.getText().toString().trim().equalsIgnoreCase("")) {
            return "Please Enter Message";
        } else {
            return "true";
        }
    }

    class GroupListTask extends AsyncTask<String, String, String> {
        final NewOfflineSendGroupMessageActivity activity = NewOfflineSendGroupMessageActivity.this;

        @Override
        protected String doInBackground(String... urls) {

            // Logs an analytics event naming this screen and the endpoint, from the background
            // thread, before the request.
            Bundle params1 = new Bundle();
            params1.putString("screenId", NewOfflineSendGroupMessageActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherGroupsUrl);
            analytics.logEvent("New_Offline_Send_Group_Message", params1);

            // The body is teacherGroupsParams filled with board id, teacher id, role code and the
            // MD5 of the stored GUID. onPostExecute treats an empty string as no response.
            return apiUtility.postData(TeacherAppConfig.teacherGroupsUrl,
                    String.format(TeacherAppConfig.teacherGroupsParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), preferenceUtility.getUserRoleCode(),apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread when execute is called. It starts MessageTypeListTask when
            // online and otherwise fills message types from the cache. If the screen is inactive,
            // neither happens and message types are not loaded.
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
                if (networkStatus.isOnline()) {
                    new MessageTypeListTask().execute();
                } else {
                    MessageType messageType = new MessageType();
                    messageType.setMessageTypeId("0");
                    messageType.setMessageType(context.getString(com.child1st.citizen.teacher.R.string.select));
                    messageTypes.clear();
                    messageTypes = databaseHelper.getMessageTypes();
                    messageTypes.add(0, messageType);
                    messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(messageTypes));
                    for (int i = 0; i < messageTypes.size(); i++) {
                        if(messageTypes.get(i).getMessageTypeId().equalsIgnoreCase(extraMessageTypeId)){
                            messageTypeSpinner.setSelection(i);
                        }
                    }
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    // An empty result only hides the loader and leaves the group spinner as it
                    // was.
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            // The parsed list is saved to the cache. The spinner is then rebuilt
                            // from the cache rather than from the parsed list, so online and
                            // offline screens show the same source.
                            groups = gson.fromJson(jsonObject.getString("Result"), new NewOfflineSendGroupMessageGroupListToken(this).getType());
                            AppLogger.logDebug("GroupList", "" + groups.size());
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                databaseHelper.saveGroups(groups);
                            }
                            Group group = new Group();
                            group.setGroupId("0");
                            group.setGroupName(context.getString(com.child1st.citizen.teacher.R.string.select));

                            groups.add(0, group);

                            groups.clear();
                            groups = databaseHelper.getGroups();
                            groups.add(0, group);
                            groupSpinner.setAdapter(new GroupSpinnerAdapter(groups));
                            for (int i = 0; i < groups.size(); i++) {
                                if(groups.get(i).getGroupId().equalsIgnoreCase(extraGroupId)){
                                    groupSpinner.setSelection(i);
                                }
                            }

                        } else {
                            // "Logout" posts the logout runnable to the main-thread handler with
                            // no delay. Any other failure message changes nothing on screen.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new NewOfflineSendGroupLogoutRunnable(this), 0);
                            } else {
                                jsonObject.getString("Message").equals("Access Denied");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class MessageTypeListTask extends AsyncTask<String, String, String> {
        final NewOfflineSendGroupMessageActivity activity = NewOfflineSendGroupMessageActivity.this;

        @Override
        protected String doInBackground(String... urls) {


            Bundle params1 = new Bundle();
            params1.putString("screenId", NewOfflineSendGroupMessageActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.messageTypesUrl);
            analytics.logEvent("New_Offline_Send_Group_Message", params1);


            // Message types are requested with only the board id.
            return apiUtility.postData(TeacherAppConfig.messageTypesUrl,
                    String.format(TeacherAppConfig.messageTypesParams, preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Mirrors GroupListTask: the parsed types are cached, then reloaded from
                        // the cache with the placeholder at index 0, and the draft's type is
                        // preselected.
                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            messageTypes = gson.fromJson(jsonObject.getString("Result"), new NewOfflineSendGroupMessageTypeToken(this).getType());
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                databaseHelper.saveMessageTypes(messageTypes);
                            }
                            MessageType messageType = new MessageType();
                            messageType.setMessageTypeId("0");
                            messageType.setMessageType(context.getString(com.child1st.citizen.teacher.R.string.select));

                            messageTypes.clear();
                            messageTypes = databaseHelper.getMessageTypes();
                            messageTypes.add(0, messageType);
                            messageTypeSpinner.setAdapter(new MessageTypeSpinnerAdapter(messageTypes));
                            for (int i = 0; i < messageTypes.size(); i++) {
                                if(messageTypes.get(i).getMessageTypeId().equalsIgnoreCase(extraMessageTypeId)){
                                    messageTypeSpinner.setSelection(i);
                                }
                            }

                        } else {
                            // As with groups, only "Logout" leads to any action.
                            if (jsonObject.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new OfflineSendGroupMessageLogoutTask(this), 0);
                            } else {
                                jsonObject.getString("Message").equals("Access Denied");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void applyTypefaces() {
        // The offline label and message field use the bold face, and the other labels and buttons
        // use the regular one.
        offlineLabel.setTypeface(fontUtility.getBoldTypeface());
        labelOne.setTypeface(fontUtility.getRegularTypeface());
        labelTwo.setTypeface(fontUtility.getRegularTypeface());
        labelThree.setTypeface(fontUtility.getRegularTypeface());
        groupLabel.setTypeface(fontUtility.getRegularTypeface());
        messageEdit.setTypeface(fontUtility.getBoldTypeface());
        sendProgressButton.setTypeface(fontUtility.getRegularTypeface());
        attachButton.setTypeface(fontUtility.getRegularTypeface());
        sendButton.setTypeface(fontUtility.getRegularTypeface());


    }

    public void setupLabelViews() {

        // Applies the theme text colour to the three form labels and the authorised-person
        // heading.
        applyTextColor(labelOne);
        applyTextColor(labelTwo);
        applyTextColor(labelThree);
        applyTextColor(authListLabel);
    }

    public void initAttachmentViews() {

        // The attachment grid's item clicks go to a listener object that receives this activity.
        groupLabel.setText(getString(com.child1st.citizen.teacher.R.string.sendtogroup));
        attachmentGrid.setOnItemClickListener(new OfflineGroupItemClickListener(NewOfflineSendGroupMessageActivity.this));
        // A null or empty extraAttachmentUrl means the draft had no attachment, so the grid stays
        // empty.
        if (extraAttachmentUrl == null || extraAttachmentUrl.equalsIgnoreCase("")){

        }else {
            try {

                String strSDCardPath = Environment.getExternalStorageDirectory().toString();
                File mediaStorageDir = new File(strSDCardPath + "/"+"Teacher"+"/"+"Gallery");

                // extraAttachmentUrl is treated as a local file path. Only an existing file
                // becomes the current attachment; otherwise it is just logged and attachmentPath
                // stays empty.
                File file = (new File(extraAttachmentUrl+""));

                if (file.exists()) {
                    attachmentPath = extraAttachmentUrl+"";
                    attachmentPaths.clear();
                    attachmentPaths.add(file.getAbsolutePath());
                    //set adapter
                    if (attachmentPaths.size() > 0) {
                        attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                    }
                }else {
                    AppLogger.logDebug("not found","not found");
                }


            }
            catch (Exception e) {
                 e.printStackTrace();
            }
        }


    }

    public void attachFile(String path) {
        try {
            // The resized file's path replaces the input path, and all later checks and storage
            // use the resized file.
            path = fileHelper.resizeImage(path);

            File file = new File(path);
            // Both divisions are integer divisions. A file is accepted only when its length is
            // below 2,097,152 bytes. Example: 2,097,151 bytes gives 2047 KB and 1 MB, so it is
            // accepted; 2,500,000 bytes gives 2441 KB and 2 MB, so it is rejected.
            long size = file.length() / 1024;
            long sizeInMB = size / 1024;

            AppLogger.logDebug("Assi", " mb " + sizeInMB + " kb " + size);

            /* Checking for 2MB Limit after resizing. */
            if (sizeInMB < 2) {
                attachmentPath = path;

                attachmentPaths.clear();
                attachmentPaths.add(attachmentPath);
                /* Initializing the Adapter. */
                if (attachmentPaths.size() > 0) {
                    attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
                }
            }
            //2MB or more: not attached.
            else {
                // A rejected file also drops any earlier attachment, because the path is cleared
                // and the grid gets an empty adapter.
                dialogUtility.showMessage("Please select Max 2 MB Size of File");
                attachmentPath = "";

                attachmentPaths.clear();
                /* Initializing the Adapter. */
                attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
            }
        } catch (Exception e) {
            // A failure during resizing is logged, and the previous attachment state is kept.
            e.printStackTrace();
        }
    }


    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage chosenImage) {

        try {

            AppLogger.logDebug(getClass().getName(),"onImageChosen: " + chosenImage.getFilePathOriginal());
            // The original path is stored at once. The view work is then posted with runOnUiThread
            // so it happens on the main thread.
            attachmentPath = chosenImage.getFilePathOriginal();
            runOnUiThread(new OfflineGroupMessageRetryTask(this,chosenImage));

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final String reason) {
        // The chooser's error text is shown through a runnable posted to the main thread.
        runOnUiThread(new NewOfflineGroupMessageToastTask(this,reason));
    }

    /**
     * Only single-image results are handled here. This callback and the file and video callbacks
     * below do nothing.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages chooserError) {

    }

    @Override
    public void onFileChosen(String s) {

    }


    @Override
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo chooserErrorInfo) {

    }

    @Override
    public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos chooserEventInfo) {

    }

    public void setSendingStatus(String messageId,String boardId,String studentId,String sendingStatus){    // sendingStatus: 0 = after sending, 1 = before sending
        // Every call in this activity passes recipientIds as the key and the teacher id in the
        // third argument. sendMessage sets the status to "1" before an upload, and
        // SendGroupMessageTask sets it back to "0" after any failure.
        databaseHelper.updateSendingStatus(messageId,boardId,studentId,sendingStatus);
    }

    /**
     * Binds groups to spinner rows, putting the group name in the text and the group id in the
     * tag. onItemSelected reads the id back from that tag.
     */
    public class GroupSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        /**
         * Holds the list passed to the constructor by reference. It shadows the activity's groups
         * field inside this adapter.
         */
        ArrayList<Group> groups = new ArrayList<>();

        public GroupSpinnerAdapter(ArrayList<Group> groups) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.groups = groups;

        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the Group. Selection code gets ids from view tags
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is never reused. The tag set
            // here is what onItemSelected turns into selectedGroupId.
            View view = mInflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(groups.get(position).getGroupName());
            tv.setTag(groups.get(position).getGroupId());
            tv.setTypeface(fontUtility.getBoldTypeface());
            return view;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // The dropdown row uses a different layout but sets the same text and tag as the
            // collapsed view.
            View view = mInflater.inflate(R.layout.listitem_dropdown, null);

            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(groups.get(position).getGroupName());
            tv.setTag(groups.get(position).getGroupId());
            tv.setTypeface(fontUtility.getBoldTypeface());
            return view;
        }


    }

    /**
     * Same structure as GroupSpinnerAdapter, but for message types. The tag carries the message
     * type id read in onItemSelected.
     */
    public class MessageTypeSpinnerAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList<MessageType> messageTypes = new ArrayList<>();

        public MessageTypeSpinnerAdapter(ArrayList<MessageType> messageTypes) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.messageTypes = messageTypes;

        }

        @Override
        public int getCount() {
            return messageTypes.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the MessageType.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated each call, and the tag feeds selectedMessageTypeId.
            View view = mInflater.inflate(R.layout.item_spin, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(messageTypes.get(position).getMessageType());
            tv.setTag(messageTypes.get(position).getMessageTypeId());
            tv.setTypeface(fontUtility.getBoldTypeface());
            return view;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View view = mInflater.inflate(R.layout.listitem_dropdown, null);

            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            tv.setText(messageTypes.get(position).getMessageType());
            tv.setTag(messageTypes.get(position).getMessageTypeId());
            tv.setTypeface(fontUtility.getBoldTypeface());
            return view;
        }


    }


    /**
     * Uploads the group message as a multipart request. On completion it either deletes the
     * offline row or sets its sending status back to "0".
     */
    class SendGroupMessageTask extends AsyncTask<String, String, String> {
        final NewOfflineSendGroupMessageActivity activity = NewOfflineSendGroupMessageActivity.this;

        @Override
        protected String doInBackground(String... urls) {

            try {
                // The shared field is replaced by its URL-encoded form, for example "Hi all"
                // becomes "Hi+all". The same encoded text goes into both the formatted parameters
                // and the multipart fields.
                messageText = URLEncoder.encode(messageText,"UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The two lists are parallel: the key at each index pairs with the value at the same
            // index. ClassDivisionId, StudentId and TeacherIds are sent as "0" because the message
            // targets a group.
            ArrayList<String> keylist = new ArrayList<>();
            ArrayList<String> valueslist = new ArrayList<>();
            //fill keylist values
            keylist.add("ClassDivisionId");
            valueslist.add("0");
            keylist.add("StudentId");
            valueslist.add("0");
            keylist.add("MessageTypeId");
            valueslist.add(selectedMessageTypeId);
            keylist.add("TeacherId");
            valueslist.add(preferenceUtility.getTeacherId());
            keylist.add("Message");
            valueslist.add(messageText);
            keylist.add("TeacherIds");
            valueslist.add("0");
            keylist.add("GroupId");
            valueslist.add(selectedGroupId);
            keylist.add("BoardId");
            valueslist.add(preferenceUtility.getBoardId());
            keylist.add("GUId");
            valueslist.add(apiUtility.md5(preferenceUtility.getGuid()));


            Bundle params1 = new Bundle();
            params1.putString("screenId", NewOfflineSendGroupMessageActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.sendMessageUrl);
            analytics.logEvent("New_Offline_Send_Group_Message", params1);


            // Both branches send the same parameters and fields. An empty attachmentPath sends an
            // empty file array; otherwise exactly one file is sent.
            if (attachmentPath.equals("")) {
                return apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                        String.format(TeacherAppConfig.sendMessageParams, "0", "0",
                                selectedMessageTypeId, preferenceUtility.getTeacherId(),
                                messageText, "0", selectedGroupId, preferenceUtility.getBoardId(), apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, keylist, valueslist);
            } else {
                return apiUtility.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                        String.format(TeacherAppConfig.sendMessageParams, "0", "0",
                                selectedMessageTypeId, preferenceUtility.getTeacherId(),
                                messageText, "0", selectedGroupId, preferenceUtility.getBoardId(), apiUtility.md5(preferenceUtility.getGuid())), new String[]{attachmentPath}, keylist, valueslist);

            }
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // While the screen is stopped the views are left alone, but the status reset and the
            // removal of the offline row still happen.
            if (!isActive) {
                try {
                    // A non-empty response with Success true is the only case that deletes the
                    // row. Any other result, including unparseable JSON, writes "0" so sendMessage
                    // will allow the message to be sent again.
                    if (!result.equalsIgnoreCase("") && new JSONObject(result).getBoolean("Success")) {
                        databaseHelper.deleteOfflineMessage(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId());
                    } else {
                        setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"0");
                }
            }
            if (isActive) {
                String message = "";
                try {

                    progressImage.setVisibility(View.GONE);

                    loader.setVisibility(View.GONE);
                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success the server's message is shown and the offline row is deleted.
                        // The button then plays its done animation with the check icon, and the
                        // finish runnable is posted after 1000 ms.
                        if (jsonObject.getBoolean("Success")) {
                            message = jsonObject.getString("Message");
                            dialogUtility.showMessage(message + "");

                            databaseHelper.deleteOfflineMessage(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId());
                            sendProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), com.child1st.citizen.teacher.R.drawable.ic_done_white));
                            Handler handler = new Handler();
                            handler.postDelayed(new OfflineSendGroupMessageFinishTask(this), 1000);

                        } else {
                            // On a failure response the status returns to "0", the retry layout
                            // appears and the progress button is reverted and hidden. "Logout"
                            // posts the logout runnable; "Access Denied" and "Not Found" show
                            // nothing; any other server message is shown in a dialog.
                            setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"0");
                            retryLayout.setVisibility(View.VISIBLE);

                            sendProgressButton.revertAnimation();
                            sendProgressButton.setVisibility(View.GONE);
                            if (jsonObject.getString("Message").equals("Logout")) {
                                Handler handler = new Handler();
                                handler.postDelayed(new SendLogoutRunnable(this), 0);
                            } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            } else if (jsonObject.getString("Message").equals("Not Found")) {
                            } else {
                                dialogUtility.showMessage(jsonObject.getString("Message"));
                            }
                        }
                    } else {
                        // An empty response is treated as unsuccessful: the status is set back to
                        // "0" and the retry layout is offered; the offline row stays.
                        setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"0");
                        retryLayout.setVisibility(View.VISIBLE);
                        sendProgressButton.revertAnimation();
                        sendProgressButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while handling the result takes the same recovery path as a
                    // failed send.
                    e.printStackTrace();
                    setSendingStatus(recipientIds,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),"0");
                    retryLayout.setVisibility(View.VISIBLE);
                    sendProgressButton.revertAnimation();
                    sendProgressButton.setVisibility(View.GONE);
                }

            }
        }
    }



    class AuthPersonListTask extends AsyncTask<String, String, String> {
        final NewOfflineSendGroupMessageActivity activity = NewOfflineSendGroupMessageActivity.this;

        /**
         * Cleared in onPreExecute, so each run builds the numbered list from scratch.
         */
        ArrayList<String> authPersonList = new ArrayList<>();

        @Override
        protected String doInBackground(String... urls) {


            Bundle params1 = new Bundle();
            params1.putString("screenId", NewOfflineSendGroupMessageActivity.class.getSimpleName());
            params1.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.authPersonUrl);
            analytics.logEvent("New_Offline_Send_Group_Message", params1);


            // The body carries board id, teacher id, the literal "Message" and the MD5 of the
            // GUID.
            return apiUtility.postData(TeacherAppConfig.authPersonUrl,
                    String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Message", apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            authPersonList.clear();
        }

        /**
         * Unlike the other tasks, this one does not check isActive, so it updates views whenever
         * its result arrives.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {


                        Gson gson = new Gson();
                        Type collectionToken = new GroupMessageStringCollectionToken(this).getType();
                        // Resultdata is parsed as a list of strings. Each string is numbered from
                        // 1, and every "- " is collapsed to "-". Example: ["Ann - Head"] becomes
                        // "1. Ann -Head".
                        ArrayList<String> strings = gson.fromJson(jsonObject.getString("Resultdata"), collectionToken);

                        for (int i = 0; i < strings.size(); i++) {
                            authPersonList.add((i + 1) + ". " + strings.get(i).replace("- ", "-"));
                        }
                        if (authPersonList.size() > 0) {
                            authListLabel.setVisibility(View.VISIBLE);
                            authListView.setVisibility(View.VISIBLE);
                            authListView.setAdapter(new ArrayAdapter(context, R.layout.listitem_auth_person, authPersonList));
                            // Called after the adapter is set, so the helper works with the new
                            // rows.
                            ListViewHeightHelper.setListViewHeightBasedOnChildren(authListView);
                        } else {
                            authListLabel.setVisibility(View.GONE);
                            authListView.setVisibility(View.GONE);
                        }


                    } else {
                        // Any failure response hides the heading and the list. Only "Logout"
                        // triggers a further action, posted to the main-thread handler.
                        authListLabel.setVisibility(View.GONE);
                        authListView.setVisibility(View.GONE);
                        if (jsonObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new NewOfflineSendGroupMessageLogoutTask(this), 0);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



}
