/*
 * Runs one chat screen for a teacher. The chat is either one-to-one (isGroup "0") or a group
 * ("1"), chosen by extras read in onCreate. Messages live in the local database: refreshMessages
 * reloads them into the list and sends read receipts. The send, delete and attachment paths change
 * the list and the database first, then broadcast a JSON body to each recipient through the app's
 * send-message intent. Picker results and recordings each go through AttachmentUploadTask, which
 * copies the file locally, shows it at once, uploads it and then broadcasts the server path.
 * onResume marks this chat as current and reloads, onPause and onDestroy clear that mark, and
 * isChatScreenLive stops the async tasks from touching views after onStop.
 */
package com.dorlera.schoolmanagement.teacher;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.MediaChooserListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.dorlera.schoolmanagement.teacher.adapter.ChatMessageAdapter;
import com.dorlera.schoolmanagement.teacher.common.MessageJsonBuilder;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupMember;
import com.dorlera.schoolmanagement.teacher.model.ChatMessage;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EActivity
public class ChatActivity extends BaseActivity implements ImageChooserListener, MediaChooserListener {

    public static String selectedFilePath = "";

    SpinKitView spinKitLoader;
    @ViewById
    TextView textViewName;
    @ViewById
    TextView textViewCameraOption, textViewImageOption;
    @ViewById
    LinearLayout layoutActionMessageInfo;
    @ViewById
    StickyListHeadersListView listViewMessages;
    @ViewById
    RelativeLayout relativeLayoutAttachmentMenu;
    @ViewById
    ImageView imageViewAttach, imageViewSend, imageViewCopy, imageViewForward, imageViewDelete, imageViewGroupIcon, imageViewBack;
    @ViewById
    LinearLayout linearLayoutImageOption, linearLayoutFileOption, linearLayoutVideoOption, linearLayoutAudioOption;
    @ViewById
    TextView textViewAudioOption, textViewNoInternet;
    @ViewById
    LinearLayout linearLayoutRecord;
    @ViewById
    TextView textViewNoData;
    @ViewById
    EditText editTextMessage;
    @ViewById
    LinearLayout linearLayoutCameraOption;
    @ViewById
    TextView textViewFileOption, textViewVideoOption, textViewRecordHint;
    ChatMessageAdapter messageAdapter;
    ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Set in onCreate from the "UserId", "UserName", "IsGroup" and "Members" extras. isGroup must
     * be "0" or "1" for the send and delete branches to do anything. members is a comma-separated
     * id list that loadGroupMembers replaces.
     */
    String chatPartnerId = "", chatPartnerName = "", isGroup = "", members = "";
    /**
     * Holds the value returned by the chooser's choose(), so onActivityResult can reinitialize a
     * chooser it has to rebuild.
     */
    String resultPath = "";
    /**
     * Request code for the branch in onActivityResult that reads a single path from the
     * "fileSelected" extra.
     */
    int FILE = 510;
    File selectedFile = null;
    ImageChooserManager chooserManager;
    int pendingRequestCode;
    /**
     * Passed as "MaxNumber" to every picker, so one pick can return up to four files, and each one
     * gets its own upload task.
     */
    int attachmentLimit = 4;
    /**
     * Read by refreshMessages to choose which selection icons to show, and by showMessageInfo to
     * choose which screen to open.
     */
    int unreadMessageCount = 0, unReadGroupCount = 0;

    MediaRecorder myAudioRecorder;
    /**
     * Set to 1 once startRecording has started the recorder successfully.
     */
    int recordStatus = 0;
    boolean isTouched = false;
    /**
     * Path of the most recent attachment. Every pick or recording overwrites it, so each upload
     * task takes its own copy in its constructor instead of reading this field later.
     */
    String outputFile = "";
    CountDownTimer timer;
    /**
     * Each of the three receivers is registered with LocalBroadcastManager in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver chatReceiver = new ChatReceiver(this);
    /**
     * True from onResume and false after onStop. The task callbacks check it before they touch
     * views or run the attachment pre-steps.
     */
    Boolean isChatScreenLive = true;

    private BroadcastReceiver networkReceiver = new ChatNetworkReceiver(this);
    private BroadcastReceiver refresh_message = new ChatActivityNetworkReceiver(this);


    /**
     * Rebuilds the list from every stored message for chatPartnerId. Then, for each unread message
     * with status "2", it builds a type "4" "Read" JSON and broadcasts it when online. Finally it
     * hides the selection icons and scrolls to the newest row.
     */
    final void refreshMessages() {
        textViewName.setVisibility(View.VISIBLE);
        messages.clear();
        messages.addAll(databaseHelper.getChatMessages(chatPartnerId));

        ArrayList<ChatMessage> msg = databaseHelper.getUnreadMessages(chatPartnerId);
        for (int i = 0; i < msg.size(); i++) {
            if (msg.get(i).getStatus().equals("2")) {
                Calendar c = Calendar.getInstance();
                // All timestamps in this class use this pattern, so 2:05:09 in the afternoon is
                // stored as "14:05:09" after the date part. copySelectedMessages parses that
                // stored form again.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());

                String json = "";
                MessageJsonBuilder jsonBuilder1 = new MessageJsonBuilder(context);
                String senderId1 = "", senderName1 = "";
                // For one-to-one chats senderId1 and senderName1 stay empty. If the stored JSON
                // can't be parsed they also stay empty, and the receipt is still sent.
                if (isGroup.equals("1")) {
                    try {
                        senderId1 = new JSONObject(msg.get(i).getJson()).getString("userId");
                        senderName1 = chatPartnerName;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                String receiver1 = senderId1;

                json = jsonBuilder1.buildMessageJson("", msg.get(i).getMessageId(), "Read", formattedDate, "4", preferenceUtility.getTeacherId(), preferenceUtility.getTeacherName(), "", senderId1, senderName1, preferenceUtility.getBoardId());
                if (networkStatus.isConnected()) {
                    Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                    veryfireIntent.setPackage(context.getPackageName());
                    veryfireIntent.putExtra("b_body", json);
                    // Intent extras are keyed by name, so the put in the branch below replaces
                    // this value. Group receipts go to the message's "userId", and one-to-one
                    // receipts go to the partner.
                    veryfireIntent.putExtra("b_to", chatPartnerId + "@" + TeacherAppConfig.chatServerHost);
                    if (isGroup.equals("1")) {
                        veryfireIntent.putExtra("b_to", receiver1 + "@" + TeacherAppConfig.chatServerHost);
                    } else {
                        veryfireIntent.putExtra("b_to", chatPartnerId + "@" + TeacherAppConfig.chatServerHost);
                    }
                    context.sendBroadcast(veryfireIntent);
                    Log.d("xmpp", "send unread mressage to read");
                }
            }
        }
        // Both counters are reset here, so the icon branch below always takes the GONE path.
        unreadMessageCount = 0;

        unReadGroupCount = 0;

        if (unreadMessageCount > 0) {
            imageViewForward.setVisibility(View.VISIBLE);
            imageViewDelete.setVisibility(View.VISIBLE);

            if (unReadGroupCount <= 0) {
                imageViewCopy.setVisibility(View.VISIBLE);

            } else {
                imageViewCopy.setVisibility(View.GONE);

            }


        } else {
            imageViewForward.setVisibility(View.GONE);
            imageViewDelete.setVisibility(View.GONE);
            imageViewCopy.setVisibility(View.GONE);
        }
        messageAdapter.notifyDataSetChanged();
        // Scrolls to the last row. With no messages the position passed is -1.
        listViewMessages.setSelection(messageAdapter.getCount() - 1);
    }


    /**
     * Decodes the stored group's member JSON with Gson, using the Type from
     * ChatMemberListTypeToken. It then joins every member id except the teacher's own into
     * members, so ids 7, 3 and 9 with own id 3 give "7,9". A non-empty decoded list enables the
     * input controls that onCreate disables for groups. A null or empty member string leaves
     * everything unchanged.
     */
    private void loadGroupMembers() {
        ChatGroup group = databaseHelper.getChatGroup(chatPartnerId);
        if (group.getChatGroupMember() != null) {
            if (!group.getChatGroupMember().equals("")) {
                Gson gson = new Gson();
                String json = group.getChatGroupMember();
                Type type = new ChatMemberListTypeToken(this).getType();
                ArrayList<ChatGroupMember> selects = gson.fromJson(json, type);

                String m = "";
                for (int i = 0; i < selects.size(); i++) {
                    if (!preferenceUtility.getTeacherId().equals(selects.get(i).getTeacherId())) {
                        if (m.equals("")) {
                            m = selects.get(i).getTeacherId();
                        } else {
                            m = m + "," + selects.get(i).getTeacherId();
                        }
                    }
                }

                members = m;

                if (selects.size() > 0) {
                    editTextMessage.setEnabled(true);
                    imageViewAttach.setEnabled(true);
                    imageViewSend.setEnabled(true);
                }
            }
        }
    }

    private void applyFonts() {
        // Apply fonts to views
        textViewName.setTypeface(fontUtility.getBoldTypeface());
        textViewNoData.setTypeface(fontUtility.getRegularTypeface());
        textViewNoInternet.setTypeface(fontUtility.getRegularTypeface());
        editTextMessage.setTypeface(fontUtility.getRegularTypeface());
    }

    /**
     * Binds the adapter to the same messages list that the other methods mutate, so a change to
     * that list followed by notifyDataSetChanged updates the screen. It must run after onCreate
     * has set chatPartnerId and chatPartnerName.
     */
    private void setupViews() {
        // Initialize UI views and adapters
        textViewName.setText(chatPartnerName);

        // Group names are shown in capitals and partner names as stored. onDestroy sets capitals
        // back.
        if (isGroup.equals("1")) {
            textViewName.setAllCaps(true);
        } else {
            textViewName.setAllCaps(false);
        }
        imageViewCopy.setVisibility(View.GONE);
        imageViewForward.setVisibility(View.GONE);
        imageViewDelete.setVisibility(View.GONE);
        textViewNoData.setVisibility(View.GONE);

        messageAdapter = new ChatMessageAdapter(context, messages, chatPartnerId);
        listViewMessages.setAdapter(messageAdapter);

        listViewMessages.setOnItemLongClickListener(new ChatItemLongClickListener(this));

        listViewMessages.setOnItemClickListener(new ChatActivityItemClickListener(this));
        editTextMessage.addTextChangedListener(new MessageTextWatcher(this)); // Add listener to handle text changes

        // Shows the online drawable to the left of the name only when the database marks the
        // partner online. Otherwise all compound drawables are cleared.
        if (databaseHelper.isUserOnline(chatPartnerId)) {
            textViewName.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_chat_online), null, null, null);
        } else {
            textViewName.setCompoundDrawables(null, null, null, null);
        }

        // Press-and-hold on the record layout is handled by its own touch listener.
        linearLayoutRecord.setOnTouchListener(new ChatRecordTouchListener(this));
    }

    /**
     * Returns the text from the last dot onward, dot included, so "/sd/docs/report.PDF" gives
     * ".PDF". The caller compares it ignoring case. The path must contain a dot.
     */
    private String getFileExtension(String path) {
        return path.substring(path.lastIndexOf("."));
    }

    /**
     * Builds the attachment options dialog and gives each option a listener together with the
     * dialog, so the listener can close it. It also makes the attachment menu layout visible.
     */
    void showAttachmentDialog() {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_chat_attachment_option);
        dialog.setCancelable(true);

        TextView textViewDialogTitle, textViewTakePicture, textViewPickImage, textViewTakeVideo, textViewPickVideo, textViewAudio, textViewFile, textViewCancel;
        textViewDialogTitle = (TextView) dialog.findViewById(R.id.textViewDialogTitle);
        textViewTakePicture = (TextView) dialog.findViewById(R.id.textViewTakePicture);
        textViewPickImage = (TextView) dialog.findViewById(R.id.textViewPickImage);
        textViewTakeVideo = (TextView) dialog.findViewById(R.id.textViewTakeVideo);
        textViewPickVideo = (TextView) dialog.findViewById(R.id.textViewPickVideo);
        textViewAudio = (TextView) dialog.findViewById(R.id.textViewAudio);
        textViewFile = (TextView) dialog.findViewById(R.id.textViewFile);
        textViewCancel = (TextView) dialog.findViewById(R.id.textViewCancel);

        textViewDialogTitle.setTypeface(fontUtility.getBoldTypeface());
        textViewTakePicture.setTypeface(fontUtility.getRegularTypeface());
        textViewPickImage.setTypeface(fontUtility.getRegularTypeface());
        textViewTakeVideo.setTypeface(fontUtility.getRegularTypeface());
        textViewPickVideo.setTypeface(fontUtility.getRegularTypeface());
        textViewAudio.setTypeface(fontUtility.getRegularTypeface());
        textViewFile.setTypeface(fontUtility.getRegularTypeface());
        textViewCancel.setTypeface(fontUtility.getRegularTypeface());

        textViewTakePicture.setOnClickListener(new ChatDialogConfirmListener(this, dialog));

        textViewPickImage.setOnClickListener(new ChatImagePickClickListener(this, dialog));

        textViewTakeVideo.setOnClickListener(new ChatCameraClickListener(this, dialog));

        textViewPickVideo.setOnClickListener(new VideoPickClickListener(this, dialog));

        textViewAudio.setOnClickListener(new AudioPickClickListener2(this, dialog));

        textViewFile.setOnClickListener(new ChatFilePickListener(this, dialog));

        textViewCancel.setOnClickListener(new ChatDismissListener(this, dialog));
        relativeLayoutAttachmentMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the soft keyboard against the message field's window before the activity finishes.
     */
    void closeChat() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
        finish();
    }

    /**
     * Request code 256 matches the branch in onActivityResult that reads "ResultPickImage" and
     * compresses each image before upload.
     */
    void openImagePicker() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        Intent intent = new Intent(context, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", attachmentLimit);
        startActivityForResult(intent, 256);
    }

    /**
     * Uses request code 294, which no explicit branch in onActivityResult matches, so its result
     * reaches chooserManager.submit through the final else. resultPath is cleared first, so a
     * failed choose() leaves it null. Both catches show the same message.
     */
    void openCameraCapture() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        pendingRequestCode = 294;
        chooserManager = new ImageChooserManager(this, 294, true);
        chooserManager.setImageChooserListener(this);
        resultPath = null;
        try {
            resultPath = chooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        }
    }

    /**
     * Closes the attachment menu only if it is showing.
     */
    void hideAttachmentMenu() {
        if (relativeLayoutAttachmentMenu.getVisibility() == View.VISIBLE) {
            relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        }
    }

    void showRecordHint() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        dialogUtility.showMessage("Press hold to record");
    }

    /**
     * Request code 512 matches the "ResultPickVideo" branch. Videos are uploaded without
     * compression.
     */
    void openVideoPicker() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        Intent intent = new Intent(context, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", attachmentLimit);
        startActivityForResult(intent, 512);
    }

    /**
     * Request code 768 matches the "ResultPickAudio" branch.
     */
    void openAudioPicker() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        Intent intent = new Intent(context, AudioPickActivity.class);
        intent.putExtra("MaxNumber", attachmentLimit);
        startActivityForResult(intent, 768);
    }

    /**
     * Request code 1024 matches the "ResultPickFILE" branch, which applies the 2 MB limit. The
     * suffix list is the same eight document types that the FILE branch accepts.
     */
    void openFilePicker() {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        Intent intent = new Intent(context, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", attachmentLimit);
        intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "txt"});
        startActivityForResult(intent, 1024);
    }

    /**
     * Copies source into the external-storage folder Teacher/Chat under the last path segment of
     * dest, and returns the absolute path of the copy. Any exception is logged and "" is returned.
     */
    private String copyFileToChatFolder(String source, String dest) {
        try {
            String rootPath = Environment.getExternalStorageDirectory().toString();
            File chatDir = new File(rootPath + "/Teacher/Chat");
            // mkdirs creates Teacher/Chat if needed and does nothing when the folder already
            // exists.
            chatDir.mkdirs();

            // Keeps only the part after the last slash. When there is no slash, lastIndexOf gives
            // -1, so the whole string is kept, as with the "messageId + extension" names the
            // upload task passes in.
            dest = dest.substring(dest.lastIndexOf("/") + 1, dest.length());
            File finalDest = new File(chatDir, dest);

            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(finalDest.getAbsolutePath());

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of stream. Both streams
                // are closed in the finally block even when a write fails.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                out.flush();
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }

            return finalDest.getAbsolutePath();

        } catch (FileNotFoundException fnfe1) {
            Log.e("Copy File", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("Copy File", e.getMessage());
        }
        return "";
    }

    /**
     * Records from the microphone to Teacher/Record under "AudioRecording", a dashless random UUID
     * and ".mp3". The ".mp3" suffix is what AttachmentUploadTask checks to label the message
     * "Audio".
     */
    void startRecording() {
        String path = Environment.getExternalStorageDirectory().toString();
        File Recording = new File(path + "/Teacher/Record");
        Recording.mkdirs();
        outputFile = Recording.getAbsolutePath() + "/AudioRecording" + UUID.randomUUID().toString().replace("-", "") + ".mp3";
        // A new recorder is configured here; an existing one is reused as stopRecording left it
        // configured. The output file is then set, which MediaRecorder accepts after the format
        // and before prepare.
        if (myAudioRecorder == null) {
            myAudioRecorder = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        myAudioRecorder.setOutputFile(outputFile);
        try {
            myAudioRecorder.prepare();

            myAudioRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            myAudioRecorder.reset();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            timer = null;
            return;
        }

        recordStatus = 1;
        isTouched = false;

        // Starts a countdown of 10000 ms that ticks every 1000 ms, and keeps it in timer.
        timer = new RecordingCountDownTimer(this, 10000L, 1000L).start();

    }

    /**
     * second decides whether the clip is kept. At 3 or more the recorder is stopped and the file
     * uploaded. At 2 or less the file is deleted and the hint is shown. Either way the recorder
     * ends up as a new, fully configured MediaRecorder, which startRecording then reuses.
     */
    void stopRecording(int second) {
        relativeLayoutAttachmentMenu.setVisibility(View.GONE);
        editTextMessage.setText("");
        if (second > 2) {
            Log.w("Audio Record", "Stop");
            if (myAudioRecorder != null) {
                myAudioRecorder.stop();

                myAudioRecorder.release();
                Log.w("Audio Path", "" + outputFile);
                isChatScreenLive = true;
                AttachmentUploadTask task = new AttachmentUploadTask(outputFile);
                task.execute();
                outputFile = "";
            }
        } else {
            File file = new File(outputFile);
            file.delete();
            outputFile = "";
            dialogUtility.showMessage("Press hold to record");
        }
        myAudioRecorder.release();
        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.reset();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * Sends the trimmed field text as a type "1" message, and does nothing when it is empty. The
     * message is added to the list and inserted into the database before any broadcast. Offline,
     * it is stored but not sent from here.
     */
    void sendTextMessage() {
        String message = editTextMessage.getText().toString().trim();
        if (!message.equals("")) {

            String uniqueId = UUID.randomUUID().toString();
            String json = "";

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            String senderId = "", senderName = "";
            // Group messages carry the group id and name as sender fields in the JSON. One-to-one
            // messages leave them empty.
            if (isGroup.equals("1")) {
                senderId = chatPartnerId;
                senderName = chatPartnerName;
            }
            json = jsonUtility.buildMessageJson(isGroup, uniqueId, message, formattedDate, "1", preferenceUtility.getTeacherId(), preferenceUtility.getTeacherName(), "", senderId, senderName, preferenceUtility.getBoardId());
            Log.e("msg_send", "" + json);

            if (isGroup.equals("0")) {
                ChatMessage fmessage = new ChatMessage();
                fmessage.setMessageId(uniqueId);
                fmessage.setMessage(message);
                fmessage.setSenderId(chatPartnerId);
                fmessage.setSenderName(chatPartnerName);
                fmessage.setDateTime(formattedDate);
                fmessage.setMessageType("1");
                fmessage.setIsReceive("0");
                fmessage.setIsGroup(isGroup);
                fmessage.setJson(json);
                fmessage.setMember(members);
                messages.add(fmessage);

                messageAdapter.notifyDataSetChanged();
                listViewMessages.setSelection(messageAdapter.getCount() - 1);

                // One-to-one messages update the per-user last-message preview and time. The group
                // branch updates the per-group preview and time instead.
                preferenceUtility.setUserLastMessage(chatPartnerId, message);
                preferenceUtility.setUserLastMessageTime(chatPartnerId, formattedDate);

                databaseHelper.insertMessage(fmessage);

                if (networkStatus.isConnected()) {
                    Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                    veryfireIntent.setPackage(getPackageName());
                    veryfireIntent.putExtra("b_body", json);
                    veryfireIntent.putExtra("b_to", chatPartnerId + "@" + TeacherAppConfig.chatServerHost);
                    sendBroadcast(veryfireIntent);
                }
            } else if (isGroup.equals("1")) {
                ChatMessage fmessage = new ChatMessage();
                fmessage.setMessageId(uniqueId);
                fmessage.setMessage(message);
                fmessage.setSenderId(chatPartnerId);
                fmessage.setSenderName(chatPartnerName);
                fmessage.setDateTime(formattedDate);
                fmessage.setMessageType("1");
                fmessage.setIsReceive("0");
                fmessage.setIsGroup(isGroup);
                fmessage.setJson(json);
                fmessage.setMember(members);
                messages.add(fmessage);

                preferenceUtility.setGroupLastMessage(chatPartnerId, message);
                preferenceUtility.setGroupLastMessageTime(chatPartnerId, formattedDate);

                databaseHelper.insertMessage(fmessage);
                messageAdapter.notifyDataSetChanged();
                listViewMessages.setSelection(messageAdapter.getCount() - 1);
                // An empty members string is mapped to a zero-length array, because splitting ""
                // would give one empty id. Each remaining id except the teacher's own gets its own
                // broadcast.
                String[] member = members.equals("") ? new String[0] : members.split(",");
                for (int i = 0; i < member.length; i++) {
                    if (!preferenceUtility.getTeacherId().equals(member[i])) {

                        if (networkStatus.isConnected()) {
                            Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                            veryfireIntent.setPackage(getPackageName());
                            veryfireIntent.putExtra("b_body", json);
                            veryfireIntent.putExtra("b_to", member[i] + "@" + TeacherAppConfig.chatServerHost);
                            sendBroadcast(veryfireIntent);
                        }
                    }
                }
            }

            editTextMessage.setText("");
        }
    }

    /**
     * Collects selected messages whose sender name equals chatPartnerName, which is the name every
     * message sent from this screen carries. Exactly one such message, with at most one unread,
     * opens that message's details with its id, text and members. Otherwise it opens the group's
     * user details.
     */
    void showMessageInfo() {
        ArrayList<ChatMessage> selectedMessages1 = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSelected()) {
                if (messages.get(i).getSenderName().equals(chatPartnerName)) {
                    selectedMessages1.add(messages.get(i));
                }
            }
        }

        if (unreadMessageCount <= 1 && selectedMessages1.size() == 1) {
            Log.e("chatMessageInfo", "selected message size = 1 ");

            Intent intent = new Intent(ChatActivity.this, ChatMessageDetailsActivity_.class);
            intent.putExtra("groupId", chatPartnerId);
            intent.putExtra("groupName", chatPartnerName);
            intent.putExtra("messageId", selectedMessages1.get(0).getMessageId());
            intent.putExtra("message", selectedMessages1.get(0).getMessage());
            intent.putExtra("members", selectedMessages1.get(0).getMember());
            startActivity(intent);
        } else {
            Intent intent = new Intent(ChatActivity.this, ChatUserDetailsActivity_.class);
            intent.putExtra("groupId", chatPartnerId);
            intent.putExtra("groupName", chatPartnerName);
            startActivity(intent);
        }
    }

    /**
     * Copies only selected text messages (type "1"). With several selected, each becomes a line
     * "[time]Sender:text", where the stored time is rendered as "dd-MM-yy hh:mm a" in capitals, so
     * "14:05:09" shows as "02:05 PM". With one selected, the raw text is copied. With none, "" is
     * copied.
     */
    void copySelectedMessages() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yy hh:mm a", Locale.US);

        String message = "";
        String copiedText = "";

        int selectedMessageCount = 0;
        for (int i = 0; i < messages.size(); i++) {

            if (messages.get(i).getSelected() && messages.get(i).getMessageType().equals("1")) {
                selectedMessageCount++;
                message = messages.get(i).getMessage();
                try {
                    // If the date can't be parsed, the line is dropped from the joined text, but
                    // the message still counts toward selectedMessageCount.
                    copiedText += "[" + sdf1.format(sdf.parse(messages.get(i).getDateTime())).toUpperCase() + "]" + messages.get(i).getSenderName() + ":" + messages.get(i).getMessage() + "\n";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (selectedMessageCount > 1) {
            Log.w("Copied Text", "" + copiedText);
            copyToClipboard(copiedText);
        } else {
            Log.w("Copied Text", "" + message);
            copyToClipboard(message);
        }
        dialogUtility.showMessage("Messages Copied");
        // Reloading from the database rebuilds the list and hides the selection icons again.
        refreshMessages();
    }

    /**
     * Gathers the selected messages first, so the list is not changed while it is scanned. Each
     * message is then removed from the list and the database. A type "5" "delete" notice goes out
     * only for messages this teacher sent (isReceive "0"), and only when online.
     */
    void deleteSelectedMessages() {
        ArrayList<ChatMessage> selectedMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSelected()) {
                selectedMessages.add(messages.get(i));
            }
        }

        for (int i = 0; i < selectedMessages.size(); i++) {
            String lmessage = "";

            String msgid = selectedMessages.get(i).getMessageId();

            String json1 = "";

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            String senderId = "", senderName = "";
            if (isGroup.equals("1")) {
                senderId = chatPartnerId;
                senderName = chatPartnerName;
            }
            json1 = jsonUtility.buildMessageJson(isGroup, msgid, "delete", formattedDate, "5", preferenceUtility.getTeacherId(), preferenceUtility.getTeacherName(), "", senderId, senderName, preferenceUtility.getBoardId());

            if (isGroup.equals("0")) {
                messages.remove(selectedMessages.get(i));
                messageAdapter.notifyDataSetChanged();
                listViewMessages.setSelection(messageAdapter.getCount() - 1);
                // The preview becomes the text of the message now last in the list, or "" when the
                // list is empty. Its time is set to now, not to that message's time.
                preferenceUtility.setUserLastMessage(chatPartnerId, messages.size() == 0 ? lmessage : messages.get(messages.size() - 1).getMessage());
                preferenceUtility.setUserLastMessageTime(chatPartnerId, formattedDate);

                databaseHelper.deleteMessage(msgid, chatPartnerId);
                if (selectedMessages.get(i).getIsReceive().equals("0")) {
                    if (networkStatus.isConnected()) {
                        Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                        veryfireIntent.setPackage(getPackageName());
                        veryfireIntent.putExtra("b_body", json1);
                        veryfireIntent.putExtra("b_to", chatPartnerId + "@" + TeacherAppConfig.chatServerHost);
                        sendBroadcast(veryfireIntent);
                    }
                }
            } else if (isGroup.equals("1")) {
                messages.remove(selectedMessages.get(i));
                messageAdapter.notifyDataSetChanged();
                listViewMessages.setSelection(messageAdapter.getCount() - 1);
                String[] member = members.split(",");
                for (int j = 0; j < member.length; j++) {
                    if (!preferenceUtility.getTeacherId().equals(member[j])) {
                        if (selectedMessages.get(i).getIsReceive().equals("0")) {
                            if (networkStatus.isConnected()) {
                                Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                                veryfireIntent.setPackage(getPackageName());
                                veryfireIntent.putExtra("b_body", json1);
                                veryfireIntent.putExtra("b_to", member[j] + "@" + TeacherAppConfig.chatServerHost);
                                sendBroadcast(veryfireIntent);
                                Log.d("send", "send to " + member[j]);
                            }
                        }
                        // The database delete sits inside the member loop, so it runs once for
                        // each member other than the teacher.
                        databaseHelper.deleteMessage(msgid, chatPartnerId);
                    }
                }
                preferenceUtility.setGroupLastMessage(chatPartnerId, messages.size() == 0 ? lmessage : messages.get(messages.size() - 1).getMessage());
                preferenceUtility.setGroupLastMessageTime(chatPartnerId, formattedDate);
            }
        }
    }

    /**
     * Hands the selected messages to the forward screen through its static messagesToForward field
     * rather than through intent extras. So the list must be set before startActivity.
     */
    void forwardSelectedMessages() {
        ArrayList<ChatMessage> selectedMessages = new ArrayList<>();

        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getSelected()) {
                selectedMessages.add(messages.get(i));
            }
        }

        ForwardChatMessageActivity.messagesToForward = selectedMessages;

        Intent intent = new Intent(context, ForwardChatMessageActivity_.class);
        startActivity(intent);
    }

    /**
     * Puts the text on the system clipboard as plain-text clip data labelled "Copied Text".
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
    }

    @Override
    public void onFileChosen(String s) {
        Log.d(this.getClass().getName(), "onImageChosen: " + s);
        outputFile = s;
        // runOnUiThread runs the task on the main thread, at once if the caller is already on it.
        runOnUiThread(new ChatConditionalLoadTask(this, s));
    }

    @Override
    public void onError(String s) {
        final String message = s;
        runOnUiThread(new ChatToastTask(this, message));
    }

    @Override
    public void onImageChosen(ChosenImage chosenImage) {
        Log.d(this.getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        // The compressed copy's path, not the original, is what is kept in outputFile.
        outputFile = compress_images.compressImage(chosenImage.getFilePathOriginal());
        runOnUiThread(new ChatSendTask(this, chosenImage));
    }

    @Override
    public void onVideosChosen(ChosenVideos chooserError) {

    }

    @Override
    public void onVideoChosen(ChosenVideo chooserEventInfo) {
        Log.d(this.getClass().getName(), "onImageChosen: " + chooserEventInfo.getFilePath());
        outputFile = chooserEventInfo.getFilePath();
        final ChosenVideo fImage = chooserEventInfo;
        runOnUiThread(new ChatFileSendTask(this, fImage));
    }

    @Override
    public void onImagesChosen(ChosenImages chooserErrorInfo) {
        Log.d(this.getClass().getName(), "onImagesChosen: " + chooserErrorInfo.size());

        for (int i = 0; i < chooserErrorInfo.size(); i++) {
            // Each pass overwrites outputFile, so after the loop it holds the compressed path of
            // the last image.
            outputFile = compress_images.compressImage(chooserErrorInfo.getImage(i).getFilePathOriginal());
            runOnUiThread(new ChatLoadStartTask(this));
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to Teacher/VideoThumb/name, deleting any file
     * already there. Exceptions are printed and ignored.
     */
    private void saveVideoThumbnail(Bitmap bitmap, String name) {
        String path = Environment.getExternalStorageDirectory().toString();
        File chatDir = new File(path + "/Teacher/VideoThumb");
        chatDir.mkdirs();
        File imgFile = new File(chatDir, name);
        if (imgFile.exists()) {
            imgFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(imgFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the background flag in TeacherAppConfig before anything else, and handles only
     * RESULT_OK. Each picker branch starts one upload task per returned file, setting
     * isChatScreenLive first so onPreExecute does its work.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(this.getClass().getName(), "" + requestCode);
        TeacherAppConfig.wasInBackground = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                ArrayList<ImageFile> images = data.getParcelableArrayListExtra("ResultPickImage");
                for (int i = 0; i < images.size(); i++) {
                    outputFile = compress_images.compressImage(images.get(i).getPath());
                    isChatScreenLive = true;
                    AttachmentUploadTask task = new AttachmentUploadTask(outputFile);
                    Log.e("forloop", i + "");
                    task.execute();
                }
            } else if (requestCode == 512) {
                ArrayList<VideoFile> images = data.getParcelableArrayListExtra("ResultPickVideo");
                for (int i = 0; i < images.size(); i++) {
                    outputFile = images.get(i).getPath();
                    isChatScreenLive = true;
                    AttachmentUploadTask task = new AttachmentUploadTask(outputFile);
                    task.execute();
                }
            } else if (requestCode == 768) {
                ArrayList<AudioFile> audios = data.getParcelableArrayListExtra("ResultPickAudio");
                for (int i = 0; i < audios.size(); i++) {
                    outputFile = audios.get(i).getPath();
                    isChatScreenLive = true;
                    AttachmentUploadTask task = new AttachmentUploadTask(outputFile);
                    task.execute();
                }
            } else if (requestCode == 1024) {
                ArrayList<NormalFile> files = data.getParcelableArrayListExtra("ResultPickFILE");
                for (int i = 0; i < files.size(); i++) {
                    outputFile = files.get(i).getPath();
                    selectedFile = new File(outputFile);
                    // The size is divided twice by 1024 with integer division, so the check
                    // accepts files under 2 MiB. For example, 1,500,000 bytes gives 1464 and then
                    // 1, and is uploaded. 2,200,000 bytes gives 2148 and then 2, and is rejected.
                    long length = selectedFile.length();
                    length = length / 1024;
                    length = length / 1024;
                    if (length < 2) {
                        isChatScreenLive = true;
                        AttachmentUploadTask task = new AttachmentUploadTask(outputFile);
                        task.execute();
                    } else {
                        dialogUtility.showMessage("Please select Maximum 2 MB Size of File");
                        outputFile = "";
                    }
                }
            } else if (requestCode == FILE && resultCode == RESULT_OK) {
                outputFile = data.getStringExtra("fileSelected");
                selectedFile = new File(outputFile);
                long length = selectedFile.length();
                length = length / 1024;
                length = length / 1024;
                String extension = getFileExtension(outputFile);
                if (extension.equalsIgnoreCase(".pdf") || extension.equalsIgnoreCase(".ppt") || extension.equalsIgnoreCase(".pptx") || extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx") || extension.equalsIgnoreCase(".doc") || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".txt")) {
                    if (length < 2) {
                        isChatScreenLive = true;
                        AttachmentUploadTask task = new AttachmentUploadTask(outputFile);

                        task.execute();
                    } else {
                        dialogUtility.showMessage("Please select Maximum 2 MB Size of File");
                        outputFile = "";
                    }
                }
            } else {
                // Any result code not handled above goes to the chooser, such as 294 from
                // openCameraCapture. If no chooser exists, a new one is built with the last
                // resultPath returned by choose().
                if (chooserManager == null) {
                    chooserManager = new ImageChooserManager(this, requestCode, true);
                    chooserManager.setImageChooserListener(this);
                    chooserManager.reinitialize(resultPath);
                }
                chooserManager.submit(requestCode, data);
            }
        }
    }

    /**
     * The order matters. Views are injected by setContentView, the extras must be read before
     * setupViews uses the partner id and name, and the receivers are registered before any chat
     * traffic. getExtras must be non-null and carry "IsGroup".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Initialize Toolbar
        try {
            // A missing or wrong toolbar view is caught here, so the screen still opens without an
            // action bar.
            setSupportActionBar((Toolbar) findViewById(R.id.layoutActionbar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get chat details from intent
        Bundle chatDetail = getIntent().getExtras();
        chatPartnerId = chatDetail.getString("UserId");
        chatPartnerName = chatDetail.getString("UserName");
        isGroup = chatDetail.getString("IsGroup");
        members = chatDetail.getString("Members");

        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        // Apply font styles and setup UI elements
        applyFonts();
        setupViews();

        // Register broadcast receivers
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("receiveChatMessage"));
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));
        LocalBroadcastManager.getInstance(this).registerReceiver(refresh_message, new IntentFilter("refreshOnlineStatus"));

        // Check if the chat is for an individual or a group
        if (isGroup.equals("0")) {
            // Enable input fields for individual chat
            editTextMessage.setEnabled(true);
            imageViewAttach.setEnabled(true);
            imageViewSend.setEnabled(true);
            imageViewGroupIcon.setVisibility(View.GONE);
        } else {
            // Disable input fields initially for group chat
            editTextMessage.setEnabled(false);
            imageViewAttach.setEnabled(false);
            imageViewSend.setEnabled(false);
            imageViewGroupIcon.setVisibility(View.VISIBLE);

            // Load group members and sync them from the server
            loadGroupMembers();
            new GroupSyncTask().execute();
        }
    }

    /**
     * Fetches the group's teachers from the server. It sends the board id, teacher id, group id,
     * the fixed value "1900-01-01" and an md5 of the stored guid, placed into the configured
     * parameter string. Results are applied only while the screen is live.
     */
    class GroupSyncTask extends AsyncTask<String, String, String> {
        final ChatActivity activity = ChatActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // Perform network request to fetch group members
            return apiUtility.callApi(
                    TeacherAppConfig.chatGroupTeachersUrl,
                    String.format(TeacherAppConfig.chatGroupTeachersParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getTeacherId(), chatPartnerId, "1900-01-01",
                            apiUtility.md5(preferenceUtility.getGuid())));

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String response) {
            if (isChatScreenLive) {
                try {
                    JSONObject object = new JSONObject(response);
                    // On success the "Result" members and "SyncDateTime" are saved for this group,
                    // and then the members are reloaded, which can enable input.
                    if (object.getBoolean("Success")) {

                        // Update group members in the database
                        databaseHelper.saveGroupMembers(object.getString("Result"), chatPartnerId, object.getString("SyncDateTime"));

                        // Reload group members
                        loadGroupMembers();
                    } else {
                        // A "Logout" message posts the logout runnable with zero delay, so it runs
                        // on a later pass of the main loop, after onPostExecute returns.
                        if (object.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new LogoutChatRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one attachment file. onPreExecute runs on the main thread and shows the message at
     * once with a local copy. doInBackground uploads that copy. onPostExecute renames the local
     * files to the server's name and broadcasts the server path to the recipients.
     */
    class AttachmentUploadTask extends AsyncTask<String, String, String> {
        final ChatActivity activity = ChatActivity.this;

        String messageId = "", sentTime = "";
        String filePath = "";
        String groupId = "", groupName = "";

        public AttachmentUploadTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        protected void onPreExecute() {
            // When the screen is not live, none of the preparation below runs, and doInBackground
            // uploads filePath exactly as given.
            if (isChatScreenLive) {

                if (networkStatus.isConnected()) {
                    spinKitLoader.setVisibility(View.VISIBLE);
                }
                messageId = UUID.randomUUID().toString();

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sentTime = df.format(c.getTime());

                if (isGroup.equals("1")) {
                    groupId = chatPartnerId;
                    groupName = chatPartnerName;
                }
                String json = jsonUtility.buildMessageJson(isGroup, messageId, "", sentTime, "2", preferenceUtility.getTeacherId(), preferenceUtility.getTeacherName(), filePath, groupId, groupName, preferenceUtility.getBoardId());
                if (isGroup.equals("1")) {
                    String[] member = members.equals("") ? new String[0] : members.split(",");
                    for (int i = 0; i < member.length; i++) {
                        if (!preferenceUtility.getTeacherId().equals(member[i])) {
                            // For groups, a receipt row with status "0" is stored for each member
                            // other than the teacher, keyed by the new message id.
                            databaseHelper.insertMessageReceipt(messageId, member[i], json, "0");
                        }
                    }
                }
                ChatMessage message = new ChatMessage();
                message.setMessageId(messageId);
                message.setSenderId(chatPartnerId);
                message.setSenderName(chatPartnerName);
                message.setDateTime(sentTime);
                message.setMessageType("2");
                message.setIsReceive("0");
                message.setIsGroup(isGroup);
                message.setJson(json);
                message.setMember(members);
                messages.add(message);

                // The local copy is named from the message id and the source's extension. For
                // example, "/sd/pics/photo.jpg" with id m1 becomes Teacher/Chat/m1.jpg, and that
                // copy's path replaces filePath for the upload.
                filePath = copyFileToChatFolder(filePath, messageId + filePath.substring(filePath.lastIndexOf(".")));

                // An mp4 copy also gets a micro-size thumbnail saved as "<messageId>.jpg", which
                // onPostExecute later renames.
                if (filePath.toLowerCase().endsWith("mp4")) {
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                    saveVideoThumbnail(thumb, messageId + ".jpg");
                }

                message.setMessage(filePath);
                databaseHelper.insertMessage(message);

                messageAdapter.notifyDataSetChanged();
                listViewMessages.setSelection(messageAdapter.getCount() - 1);
            }

            // The superclass call comes after the message is shown.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // keys and values are parallel lists, sent as form fields alongside the one file path.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            keys.add("BoardId");
            values.add(preferenceUtility.getBoardId());

            keys.add("TeacherId");
            values.add(preferenceUtility.getTeacherId());

            keys.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));

            String response = apiUtility.uploadFiles(
                    TeacherAppConfig.addChatAttachmentUrl,
                    String.format(TeacherAppConfig.chatAttachmentParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), apiUtility.md5(preferenceUtility.getGuid())),
                    new String[]{filePath}, keys, values);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (isChatScreenLive) {
                spinKitLoader.setVisibility(View.GONE);
                try {

                    JSONObject object = new JSONObject(response);
                    // Nothing is renamed or broadcast unless the response reports success with a
                    // non-empty "Path".
                    if (object.getBoolean("Success")) {
                        if (!object.getString("Path").equals("")) {

                            String path = Environment.getExternalStorageDirectory().toString();
                            File chatDir = new File(path + "/Teacher/Chat");
                            chatDir.mkdirs();

                            File curFile = new File(filePath);

                            // The local copy is renamed to the last segment of the server path.
                            // For example, "…/xyz.mp4" gives Teacher/Chat/xyz.mp4, and the
                            // thumbnail becomes VideoThumb/xyz.jpg.
                            String name = object.getString("Path").substring(object.getString("Path").lastIndexOf("/") + 1);
                            File newFile = new File(chatDir, name);
                            curFile.renameTo(newFile);

                            if (filePath.toLowerCase().endsWith("mp4")) {
                                File chatVideoThumb = new File(path + "/Teacher/VideoThumb");
                                chatVideoThumb.mkdirs();

                                File curFile1 = new File(chatVideoThumb, messageId + ".jpg");
                                String name1 = object.getString("Path").substring(object.getString("Path").lastIndexOf("/") + 1);
                                File newFile1 = new File(chatVideoThumb, name1.replace(".mp4", ".jpg"));
                                curFile1.renameTo(newFile1);
                            }

                            String label;
                            // The preview label is chosen from the extension of the local path:
                            // jpg, png or jpeg give Image, mp4 gives Video, mp3 gives Audio, and
                            // anything else gives Document.
                            if (filePath.toLowerCase().endsWith("jpg") || filePath.toLowerCase().endsWith("png") || filePath.toLowerCase().endsWith("jpeg")) {
                                label = "Image";
                            } else if (filePath.toLowerCase().endsWith("mp4")) {
                                label = "Video";
                            } else if (filePath.toLowerCase().endsWith("mp3")) {
                                label = "Audio";
                            } else {
                                label = "Document";
                            }
                            if (isGroup.equals("1")) {
                                preferenceUtility.setGroupLastMessage(chatPartnerId, label);
                                preferenceUtility.setGroupLastMessageTime(chatPartnerId, sentTime);
                            } else {
                                preferenceUtility.setUserLastMessage(chatPartnerId, label);
                                preferenceUtility.setUserLastMessageTime(chatPartnerId, sentTime);
                            }

                            // filePath is cleared only after the mp4 and label checks above have
                            // read it.
                            filePath = "";

                            databaseHelper.updateAttachmentPath(messageId, object.getString("Path"));

                            // The JSON is rebuilt with the server's "Path" in place of the local
                            // path used in onPreExecute, so recipients get the uploaded location.
                            // The stored message is pointed at that path first.
                            String json = jsonUtility.buildMessageJson(isGroup, messageId, "", sentTime, "2", preferenceUtility.getTeacherId(), preferenceUtility.getTeacherName(), object.getString("Path"), groupId, groupName, preferenceUtility.getBoardId());
                            // These broadcasts are not gated by the network check, unlike the ones
                            // in sendTextMessage. One goes to each group member other than the
                            // teacher, or a single one to the partner.
                            if (isGroup.equals("1")) {
                                String[] member = members.equals("") ? new String[0] : members.split(",");
                                for (int i = 0; i < member.length; i++) {
                                    if (!preferenceUtility.getTeacherId().equals(member[i])) {
                                        Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                                        veryfireIntent.setPackage(getPackageName());
                                        veryfireIntent.putExtra("b_body", json);
                                        veryfireIntent.putExtra("b_to", member[i] + "@" + TeacherAppConfig.chatServerHost);
                                        sendBroadcast(veryfireIntent);
                                    }
                                }
                            } else {
                                Intent veryfireIntent = new Intent("com.blikoon.rooster.sendmessage");
                                veryfireIntent.setPackage(getPackageName());
                                veryfireIntent.putExtra("b_body", json);
                                veryfireIntent.putExtra("b_to", chatPartnerId + "@" + TeacherAppConfig.chatServerHost);
                                sendBroadcast(veryfireIntent);
                            }
                        }
                    } else {
                        // "Logout" posts the logout runnable with zero delay on the main thread.
                        // "Access Denied" takes no action.
                        if (object.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new LogoutChatTestRunnable(this), 0);
                        } else if (object.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unregisters the three receivers registered in onCreate, clears the current-chat ids and
     * releases the recorder. The recorder is nulled so it is not released twice.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refresh_message);
        textViewName.setAllCaps(true);
        preferenceUtility.setCurrentChatUserId("");
        preferenceUtility.setCurrentChatGroupId("");
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
            myAudioRecorder = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the ids that onResume sets, so they name this chat only while it is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        preferenceUtility.setCurrentChatUserId("");
        preferenceUtility.setCurrentChatGroupId("");
        super.onPause();
    }

    /**
     * Request code 1001 is the microphone permission. From Android M on, recording starts only
     * once RECORD_AUDIO is granted, and otherwise the request is made again. On older versions,
     * permissions are granted at install, so recording starts directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            int PermissionCheck5 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                if (PermissionCheck5 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
                } else {
                    startRecording();
                }
            } else {
                startRecording();
            }
        }
    }

    /**
     * Marks the screen live, shows the offline banner when there is no connection, and records
     * this chat as current with its unread count reset. Then it reloads, which also sends read
     * receipts for unread messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        isChatScreenLive = true;
        if (networkStatus.isConnected()) {
            textViewNoInternet.setVisibility(View.GONE);
        } else {
            textViewNoInternet.setVisibility(View.VISIBLE);
        }

        if ((isGroup.equals("0"))) {
            preferenceUtility.setCurrentChatUserId(chatPartnerId);
            preferenceUtility.resetUserUnreadCount(chatPartnerId);
        } else {
            preferenceUtility.setCurrentChatGroupId(chatPartnerId);
            preferenceUtility.resetGroupUnreadCount(chatPartnerId);
        }

        if (textViewName != null) {
            textViewName.setVisibility(View.VISIBLE);
        }

        refreshMessages();
    }

    /**
     * After this, the task callbacks skip their view updates and the attachment preparation.
     */
    @Override
    public void onStop() {
        super.onStop();
        isChatScreenLive = false;
    }
}
