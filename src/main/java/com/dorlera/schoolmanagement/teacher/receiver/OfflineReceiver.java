/*
 * Broadcast receiver that uploads teacher content saved while offline, once a broadcast arrives
 * with a network available and a logged-in session. onReceive builds the database, connectivity,
 * HTTP and preference helpers, then starts OfflineLoadTask; that task fills offlineHomeworks and
 * then executes syncTask. The sync task uploads homework, then assignments, then group messages.
 * It deletes each record the server accepts, stores the server's message on a rejection, and marks
 * every other failure with status "0". The helpers, lists and record-key fields are shared by the
 * receiver and both tasks, and the static isOfflineSyncRunning flag in TeacherAppConfig is checked
 * by the load task before any sync starts.
 */
package com.dorlera.schoolmanagement.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.OfflineHomework;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class OfflineReceiver extends BroadcastReceiver {
    /**
     * These helpers stay null until onReceive assigns them, and both tasks dereference them, so
     * the tasks may only be started after onReceive has run.
     */
    TeacherDatabaseHelper database;
    ConnectivityChecker connectionChecker;
    NetworkHelper httpClient;
    AppPreferences sessionManager;
    public Context context;
    /**
     * Exactly one sync task exists per receiver object, and an AsyncTask executes at most once, so
     * this receiver instance can run at most one upload pass.
     */
    OfflineSyncTask syncTask = new OfflineSyncTask();
    /**
     * These fields hold the keys (local record id, board id, teacher id) of the homework item
     * being uploaded. They are copied before the request, so the delete or reject call after the
     * reply targets that same record; the assignment and message fields below work the same way.
     */
    String homeworkRecordId = "";
    String homeworkBoardId = "";
    String homeworkTeacherId = "";
    String assignmentRecordId = "";
    String assignmentBoardId = "";
    String assignmentTeacherId = "";
    String messageRecordId = "";
    String messageBoardId = "";
    String messageTeacherId = "";

    /**
     * Homework is filled by the load task, but assignments and messages are reread from the
     * database by the sync task just before their loops, so the empty starting lists are only what
     * gets logged before then.
     */
    ArrayList<OfflineHomework> offlineHomeworks = new ArrayList<>();
    ArrayList<OfflineHomework> offlineAssignments = new ArrayList<>();
    ArrayList<OfflineHomework> offlineMessages = new ArrayList<>();

    /**
     * Writes a status value for one offline assignment identified by record, board and teacher id;
     * the sync task passes "0" when an upload got no usable server answer.
     */
    public void recordAssignmentAttempt(String id, String currentBoardIdz, String currentTeacherIdz, String value){
        database.updateOfflineAssignmentStatus(id, currentBoardIdz, currentTeacherIdz, value);
    }

    /**
     * Same as the assignment version, but for a queued group message.
     */
    public void recordMessageAttempt(String id, String currentBoardIdz, String currentTeacherIdz, String value){
        database.setOfflineGroupMessageStatus(id, currentBoardIdz, currentTeacherIdz, value);
    }

    /**
     * Same as the assignment version, but for a queued homework record.
     */
    public void recordHomeworkAttempt(String id, String currentBoardIdz, String currentTeacherIdz, String value){
        database.updateOfflineHomeworkStatus(id, currentBoardIdz, currentTeacherIdz, value);
    }

    /**
     * Runs on the main thread for every broadcast. It rebuilds all helpers from the given context
     * and keeps that context, so the sync task can later send its local broadcast with it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logError("OfflineReceiver","onReceive().." + intent.getAction());
        database = new TeacherDatabaseHelper(context);
        connectionChecker = new ConnectivityChecker(context);
        httpClient = new NetworkHelper(context);
        sessionManager = new AppPreferences(context);
        this.context = context;
        // Both a reachable network and a logged-in session are required; otherwise nothing is
        // loaded, no upload starts and the database is left untouched until a later broadcast.
        if (connectionChecker.isNetworkAvailable() && sessionManager.isLogin()){
            // A fresh load task is used each time, but it can only start this receiver's single
            // sync task while that task has never run.
            new OfflineLoadTask(this).execute();

        }
        else{
            AppLogger.logDebug("hey off","off");
        }
    }

    // Uploads queued homework, assignments and group messages, then notifies listeners of the update.
    public class OfflineSyncTask extends AsyncTask<String, String, String> {
        /**
         * response is what doInBackground returns. It holds the latest homework reply and is then
         * overwritten by each assignment reply; message replies are kept only in messageResponse.
         */
        String response = "";
        String assignmentResponse = "";
        String messageResponse = "";

        /**
         * Raises the static flag on the main thread before any background work, so load tasks of
         * other receiver instances see a sync in progress and do not start theirs.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            TeacherAppConfig.isOfflineSyncRunning = true;
        }
        /**
         * Works through three queues strictly in order: homework, assignments, group messages.
         * Each item becomes one multipart upload, with its fields sent both as name/value form
         * parts and through the formatted parameter string. The reply then decides the item's
         * fate: Success "true" deletes the local record, any other Success value stores the
         * server's Message as a rejection, and an empty or null reply, an exception or a missing
         * network records status "0" without deleting anything.
         */
        protected String doInBackground(String... args) {
            // Connectivity is checked again for every item. If the network drops partway through,
            // the remaining homework is marked "0" without any request being attempted.
            for (int i = 0; i < offlineHomeworks.size(); i++){
                if(connectionChecker.isNetworkAvailable()){
                    try{
                        AppLogger.logDebug("homework","start");
                        ArrayList<String> name = new ArrayList<>();
                        ArrayList<String> value = new ArrayList<>();
                        name.add("BoardId");
                        value.add(offlineHomeworks.get(i).getBoardId());
                        // Update requests also carry the server-side HomeworkId and, further down,
                        // IsImagePDFDelete; Add requests send neither field.
                        if (offlineHomeworks.get(i).getType().equalsIgnoreCase("Update")) {
                            name.add("HomeworkId");
                            value.add(offlineHomeworks.get(i).getHomeworkId());
                        }
                        name.add("ClassDivisionId");
                        value.add(offlineHomeworks.get(i).getClassDivisionId());
                        name.add("SubjectId");
                        value.add(offlineHomeworks.get(i).getSubjectId());
                        name.add("TeacherId");
                        value.add(offlineHomeworks.get(i).getTeacherId());
                        // If encoding throws, the homework text is sent as an empty string and the
                        // item still goes out.
                        String homeworkEncoded = "";
                        try {
                            homeworkEncoded = URLEncoder.encode(offlineHomeworks.get(i).getHomework(), "UTF-8");
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                        name.add("Homework");
                        value.add(homeworkEncoded);
                        if (offlineHomeworks.get(i).getType().equalsIgnoreCase("Update")) {
                            name.add("IsImagePDFDelete");
                            value.add(offlineHomeworks.get(i).getIsImagePDFDelete());
                        }
                        name.add("GUId");
                        // The session GUID is never sent as stored: the HTTP helper's md5 of it
                        // goes into both the form parts and the formatted parameters.
                        value.add(httpClient.md5(sessionManager.getGuid()));
                        // These keys are copied before the request because the success and
                        // rejection branches below read the shared fields rather than the list
                        // item.
                        homeworkTeacherId = "" + offlineHomeworks.get(i).getTeacherId();
                        homeworkBoardId = "" + offlineHomeworks.get(i).getBoardId();
                        homeworkRecordId = "" + offlineHomeworks.get(i).getId();

                        // Add and Update use different endpoints and parameter formats. The Update
                        // format also takes the HomeworkId and the IsImagePDFDelete value, in the
                        // argument order shown.
                        if (offlineHomeworks.get(i).getType().equalsIgnoreCase("Add")) {
                            // An empty attachment path sends no file parts; otherwise the stored
                            // path is passed as the only file. A null path throws here and is
                            // handled by the outer catch, which marks the item "0".
                            if (offlineHomeworks.get(i).getAttachment().equals("")) {
                                response = httpClient.uploadMultipart(TeacherAppConfig.addHomeworkUrl,
                                        String.format(TeacherAppConfig.addHomeworkParams,
                                                offlineHomeworks.get(i).getBoardId(),
                                                offlineHomeworks.get(i).getClassDivisionId(),
                                                offlineHomeworks.get(i).getSubjectId(),
                                                offlineHomeworks.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                httpClient.md5(sessionManager.getGuid())), new String[]{}, name, value);
                            } else {
                                response = httpClient.uploadMultipart(TeacherAppConfig.addHomeworkUrl,
                                        String.format(TeacherAppConfig.addHomeworkParams,
                                                offlineHomeworks.get(i).getBoardId(),
                                                offlineHomeworks.get(i).getClassDivisionId(),
                                                offlineHomeworks.get(i).getSubjectId(),
                                                offlineHomeworks.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                httpClient.md5(sessionManager.getGuid())), new String[]{offlineHomeworks.get(i).getAttachment()}, name, value);
                            }
                        } else if (offlineHomeworks.get(i).getType().equalsIgnoreCase("Update")) {
                            if (offlineHomeworks.get(i).getAttachment().equals("")) {
                                response = httpClient.uploadMultipart(TeacherAppConfig.updateHomeworkUrl,
                                        String.format(TeacherAppConfig.updateHomeworkParams,
                                                offlineHomeworks.get(i).getBoardId(),
                                                offlineHomeworks.get(i).getHomeworkId(),
                                                offlineHomeworks.get(i).getClassDivisionId(),
                                                offlineHomeworks.get(i).getSubjectId(),
                                                offlineHomeworks.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineHomeworks.get(i).getIsImagePDFDelete(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{}, name, value);
                            } else {
                                response = httpClient.uploadMultipart(TeacherAppConfig.updateHomeworkUrl,
                                        String.format(TeacherAppConfig.updateHomeworkParams,
                                                offlineHomeworks.get(i).getBoardId(),
                                                offlineHomeworks.get(i).getHomeworkId(),
                                                offlineHomeworks.get(i).getClassDivisionId(),
                                                offlineHomeworks.get(i).getSubjectId(),
                                                offlineHomeworks.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineHomeworks.get(i).getIsImagePDFDelete(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{offlineHomeworks.get(i).getAttachment()}, name, value);
                            }
                        }
                        AppLogger.logDebug("HOM result", "" + response);
                        try {
                            if (response != null) {
                                if (!response.equalsIgnoreCase("")){
                                    JSONObject jObj = new JSONObject(response);
                                    // Success is read as text and compared case-insensitively, so
                                    // "TRUE" also counts. Any other value, for example "false",
                                    // counts as a server rejection rather than a transport
                                    // failure.
                                    if (jObj.getString("Success").equalsIgnoreCase("true")){
                                        database.deleteOfflineHomework(homeworkRecordId, homeworkBoardId, homeworkTeacherId);
                                    }
                                    else{
                                        AppLogger.logDebug("false", "" + jObj.getString("Message"));
                                        // The server's Message text is kept with the local record
                                        // as the reason for the rejection.
                                        database.rejectOfflineHomework(homeworkRecordId, homeworkBoardId, homeworkTeacherId, ""+jObj.getString("Message"));
                                    }
                                }
                                else{
                                    // An empty reply means the server gave no answer the code can
                                    // read, so the item is only marked "0".
                                    recordHomeworkAttempt(offlineHomeworks.get(i).getId(),
                                            offlineHomeworks.get(i).getBoardId(),
                                            offlineHomeworks.get(i).getTeacherId(),
                                            "0");
                                }
                            } else {
                                recordHomeworkAttempt(offlineHomeworks.get(i).getId(),
                                        offlineHomeworks.get(i).getBoardId(),
                                        offlineHomeworks.get(i).getTeacherId(),
                                        "0");
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            recordHomeworkAttempt(offlineHomeworks.get(i).getId(),
                                    offlineHomeworks.get(i).getBoardId(),
                                    offlineHomeworks.get(i).getTeacherId(),
                                    "0");
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        recordHomeworkAttempt(offlineHomeworks.get(i).getId(),
                                offlineHomeworks.get(i).getBoardId(),
                                offlineHomeworks.get(i).getTeacherId(),
                                "0");
                    }
                }
                else{
                    // Without a network the item is marked "0" and no request is made.
                    recordHomeworkAttempt(offlineHomeworks.get(i).getId(),
                            offlineHomeworks.get(i).getBoardId(),
                            offlineHomeworks.get(i).getTeacherId(),
                            "0");
                }

            }
            // Assignments are read fresh from the database at this point rather than being
            // supplied by the load task.
            offlineAssignments = database.getOfflineAssignments();
            AppLogger.logDebug("assignment","- "+offlineAssignments.size());
            for (int i = 0; i < offlineAssignments.size(); i++){
                if(connectionChecker.isNetworkAvailable()) {
                    try {
                        AppLogger.logDebug("assignment","start");
                        ArrayList<String> name = new ArrayList<>();
                        ArrayList<String> value = new ArrayList<>();
                        name.add("BoardId");
                        value.add(offlineAssignments.get(i).getBoardId());
                        // Assignments reuse the homework record type: the server AssignmentId
                        // comes from getHomeworkId and the assignment text from getHomework.
                        if (offlineAssignments.get(i).getType().equalsIgnoreCase("Update")) {
                            name.add("AssignmentId");
                            value.add(offlineAssignments.get(i).getHomeworkId());
                        }
                        name.add("ClassDivisionId");
                        value.add(offlineAssignments.get(i).getClassDivisionId());
                        name.add("SubjectId");
                        value.add(offlineAssignments.get(i).getSubjectId());
                        name.add("TeacherId");
                        value.add(offlineAssignments.get(i).getTeacherId());
                        String homeworkEncoded = "";
                        try {
                            homeworkEncoded = URLEncoder.encode(offlineAssignments.get(i).getHomework(), "UTF-8");
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                        name.add("Assignment");
                        value.add(homeworkEncoded);
                        // Unlike homework, assignments also send their assignment and submission
                        // dates, both as form parts and as format arguments.
                        name.add("AssignmentDate");
                        value.add(offlineAssignments.get(i).getAssignmentDate());
                        name.add("SubmissionDate");
                        value.add(offlineAssignments.get(i).getSubmissionDate());
                        if (offlineAssignments.get(i).getType().equalsIgnoreCase("Update")) {
                            name.add("IsImagePDFDelete");
                            value.add(offlineAssignments.get(i).getIsImagePDFDelete());
                        }
                        name.add("GUId");
                        value.add(httpClient.md5(sessionManager.getGuid()));
                        assignmentTeacherId = "" + offlineAssignments.get(i).getTeacherId();
                        assignmentBoardId = "" + offlineAssignments.get(i).getBoardId();
                        assignmentRecordId = "" + offlineAssignments.get(i).getId();

                        // Add and Update again use separate endpoints. Update's format takes the
                        // AssignmentId, both dates and IsImagePDFDelete, in the argument order
                        // shown.
                        if (offlineAssignments.get(i).getType().equalsIgnoreCase("Add")) {
                            if (offlineAssignments.get(i).getAttachment().equals("")) {
                                assignmentResponse = httpClient.uploadMultipart(TeacherAppConfig.addAssignmentUrl,
                                        String.format(TeacherAppConfig.addAssignmentParams,
                                                offlineAssignments.get(i).getBoardId(),
                                                offlineAssignments.get(i).getClassDivisionId(),
                                                offlineAssignments.get(i).getSubjectId(),
                                                offlineAssignments.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineAssignments.get(i).getAssignmentDate(),
                                                offlineAssignments.get(i).getSubmissionDate(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{}, name, value);
                            } else {
                                assignmentResponse = httpClient.uploadMultipart(TeacherAppConfig.addAssignmentUrl,
                                        String.format(TeacherAppConfig.addAssignmentParams,
                                                offlineAssignments.get(i).getBoardId(),
                                                offlineAssignments.get(i).getClassDivisionId(),
                                                offlineAssignments.get(i).getSubjectId(),
                                                offlineAssignments.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineAssignments.get(i).getAssignmentDate(),
                                                offlineAssignments.get(i).getSubmissionDate(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{offlineAssignments.get(i).getAttachment()}, name, value);
                            }
                        } else if (offlineAssignments.get(i).getType().equalsIgnoreCase("Update")) {
                            if (offlineAssignments.get(i).getAttachment().equals("")) {
                                assignmentResponse = httpClient.uploadMultipart(TeacherAppConfig.updateAssignmentUrl,
                                        String.format(TeacherAppConfig.updateAssignmentParams,
                                                offlineAssignments.get(i).getBoardId(),
                                                offlineAssignments.get(i).getHomeworkId(),
                                                offlineAssignments.get(i).getClassDivisionId(),
                                                offlineAssignments.get(i).getSubjectId(),
                                                offlineAssignments.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineAssignments.get(i).getAssignmentDate(),
                                                offlineAssignments.get(i).getSubmissionDate(),
                                                offlineAssignments.get(i).getIsImagePDFDelete(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{}, name, value);
                            } else {
                                assignmentResponse = httpClient.uploadMultipart(TeacherAppConfig.updateAssignmentUrl,
                                        String.format(TeacherAppConfig.updateAssignmentParams,
                                                offlineAssignments.get(i).getBoardId(),
                                                offlineAssignments.get(i).getHomeworkId(),
                                                offlineAssignments.get(i).getClassDivisionId(),
                                                offlineAssignments.get(i).getSubjectId(),
                                                offlineAssignments.get(i).getTeacherId(),
                                                homeworkEncoded,
                                                offlineAssignments.get(i).getAssignmentDate(),
                                                offlineAssignments.get(i).getSubmissionDate(),
                                                offlineAssignments.get(i).getIsImagePDFDelete(),
                                                httpClient.md5(sessionManager.getGuid())), new String[]{offlineAssignments.get(i).getAttachment()}, name, value);
                            }
                        }
                        AppLogger.logDebug("ASS resultAssi", "" + assignmentResponse);
                        // Copied into response so that the task's return value reflects the most
                        // recent assignment reply.
                        response = assignmentResponse;
                        try {
                            if (assignmentResponse != null) {
                                if (!assignmentResponse.equalsIgnoreCase("")){
                                    JSONObject jObj = new JSONObject(assignmentResponse);
                                    // The same reply rules as for homework apply; only the
                                    // database calls differ, with a rejection stored through
                                    // updateOfflineAssignmentReason.
                                    if (jObj.getString("Success").equalsIgnoreCase("true")){
                                        database.deleteOfflineAssignment(assignmentRecordId, assignmentBoardId, assignmentTeacherId);
                                    }
                                    else{
                                        AppLogger.logDebug("false", "" + jObj.getString("Message"));
                                        database.updateOfflineAssignmentReason(assignmentRecordId, assignmentBoardId, assignmentTeacherId, ""+jObj.getString("Message"));
                                    }
                                }
                                else{
                                    recordAssignmentAttempt(offlineAssignments.get(i).getId(),
                                            offlineAssignments.get(i).getBoardId(),
                                            offlineAssignments.get(i).getTeacherId(),
                                            "0");
                                }
                            } else {
                                recordAssignmentAttempt(offlineAssignments.get(i).getId(),
                                        offlineAssignments.get(i).getBoardId(),
                                        offlineAssignments.get(i).getTeacherId(),
                                        "0");
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            recordAssignmentAttempt(offlineAssignments.get(i).getId(),
                                    offlineAssignments.get(i).getBoardId(),
                                    offlineAssignments.get(i).getTeacherId(),
                                    "0");
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        recordAssignmentAttempt(offlineAssignments.get(i).getId(),
                                offlineAssignments.get(i).getBoardId(),
                                offlineAssignments.get(i).getTeacherId(),
                                "0");
                    }
                }
                else{
                    // Without a network the assignment is marked "0" and no request is made.
                    recordAssignmentAttempt(offlineAssignments.get(i).getId(),
                            offlineAssignments.get(i).getBoardId(),
                            offlineAssignments.get(i).getTeacherId(),
                            "0");
                }
            }
            // Group messages are likewise reread from the database only after the assignment loop
            // has finished.
            offlineMessages = database.getOfflineGroupMessages();
            AppLogger.logDebug("mesage","- "+offlineMessages.size());
            for (int i = 0; i < offlineMessages.size(); i++){
                if(connectionChecker.isNetworkAvailable()){
                    try {
                        AppLogger.logDebug("mesage","start");
                        String messageEncoded = "";
                        try {
                            // Prefixing an empty string turns a null message into the text "null"
                            // before encoding, instead of throwing.
                            messageEncoded = URLEncoder.encode("" + offlineMessages.get(i).getMessage(), "UTF-8");
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                        ArrayList<String> name = new ArrayList<>();
                        ArrayList<String> value = new ArrayList<>();
                        // Group messages send fixed "0" values for class division, student and the
                        // teacher list; the recipients are chosen by GroupId and BoardId alone.
                        name.add("ClassDivisionId");
                        value.add("0");
                        name.add("StudentId");
                        value.add("0");
                        name.add("MessageTypeId");
                        value.add(offlineMessages.get(i).getMessageTypeId());
                        name.add("TeacherId");
                        value.add(offlineMessages.get(i).getTeacherId());
                        name.add("Message");
                        value.add(messageEncoded);
                        name.add("TeacherIds");
                        value.add(""+"0");
                        name.add("GroupId");
                        value.add(offlineMessages.get(i).getGroupId());
                        name.add("BoardId");
                        value.add(offlineMessages.get(i).getBoardId());
                        name.add("GUId");
                        value.add(httpClient.md5(sessionManager.getGuid()));
                        messageTeacherId = "" + offlineMessages.get(i).getTeacherId();
                        messageBoardId = "" + offlineMessages.get(i).getBoardId();
                        messageRecordId = "" + offlineMessages.get(i).getId();

                        // The message format always gets the same literal "0" arguments as the
                        // form parts. Only the attachment decides whether a file part is sent.
                        if(offlineMessages.get(i).getAttachment().equals("")){
                            messageResponse = httpClient.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                                    String.format(TeacherAppConfig.sendMessageParams,
                                            "0",
                                            "0",
                                            offlineMessages.get(i).getMessageTypeId(),
                                            offlineMessages.get(i).getTeacherId(),
                                            messageEncoded,
                                            "0",
                                            offlineMessages.get(i).getGroupId(),
                                            offlineMessages.get(i).getBoardId(),
                                            httpClient.md5(sessionManager.getGuid())), new String[]{}, name, value);
                        }
                        else{
                            messageResponse = httpClient.uploadMultipart(TeacherAppConfig.sendMessageUrl,
                                    String.format(TeacherAppConfig.sendMessageParams,
                                            "0",
                                            "0",
                                            offlineMessages.get(i).getMessageTypeId(),
                                            offlineMessages.get(i).getTeacherId(),
                                            messageEncoded,
                                            "0",
                                            offlineMessages.get(i).getGroupId(),
                                            offlineMessages.get(i).getBoardId(),
                                            httpClient.md5(sessionManager.getGuid())), new String[]{offlineMessages.get(i).getAttachment()}, name, value);
                        }

                        // The reply is judged as before: success deletes the message, a rejection
                        // stores the server's Message, and anything else marks it "0".
                        try {
                            if (messageResponse != null) {
                                if (!messageResponse.equalsIgnoreCase("")){
                                    JSONObject jObj = new JSONObject(messageResponse);
                                    if (jObj.getString("Success").equalsIgnoreCase("true")){
                                        database.deleteOfflineGroupMessage(messageRecordId, messageBoardId, messageTeacherId);
                                    }
                                    else{
                                        AppLogger.logDebug("false", "" + jObj.getString("Message"));
                                        database.rejectOfflineGroupMessage(messageRecordId, messageBoardId, messageTeacherId, ""+jObj.getString("Message"));
                                    }
                                }
                                else{
                                    recordMessageAttempt(offlineMessages.get(i).getId(),
                                            offlineMessages.get(i).getBoardId(),
                                            offlineMessages.get(i).getTeacherId(),
                                            "0");
                                }
                            } else {
                                recordMessageAttempt(offlineMessages.get(i).getId(),
                                        offlineMessages.get(i).getBoardId(),
                                        offlineMessages.get(i).getTeacherId(),
                                        "0");
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            recordMessageAttempt(offlineMessages.get(i).getId(),
                                    offlineMessages.get(i).getBoardId(),
                                    offlineMessages.get(i).getTeacherId(),
                                    "0");
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        recordMessageAttempt(offlineMessages.get(i).getId(),
                                offlineMessages.get(i).getBoardId(),
                                offlineMessages.get(i).getTeacherId(),
                                "0");
                    }
                }
                else{
                    // Without a network the message is marked "0" and no request is made.
                    recordMessageAttempt(offlineMessages.get(i).getId(),
                            offlineMessages.get(i).getBoardId(),
                            offlineMessages.get(i).getTeacherId(),
                            "0");
                }
            }
            // Returns the last homework or assignment reply; onPostExecute does not use the value.
            return response;
        }

        /**
         * Only the superclass runs here; the shared running flag is reset solely in onPostExecute.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * On the main thread, this clears the static flag so that a later broadcast's load task
         * may start a new sync.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            TeacherAppConfig.isOfflineSyncRunning = false;
            try {
                // A local broadcast with action "offlineUpdate" tells in-app listeners that the
                // offline tables may have changed. It uses the context saved by onReceive, and any
                // failure is only printed.
                Intent i = new Intent("offlineUpdate");
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
