/*
 * Uploads one chat attachment in the background and then sends the chat message that points to it.
 * doInBackground posts the file at filePath through NetworkHelper.uploadMultipart, with the board
 * id, the teacher id and the md5 of the stored GUID as form fields. onPostExecute runs on the UI
 * thread and parses the JSON reply. On success with a non-empty Path, it moves the local file into
 * Teacher/Chat under external storage, stores the server path as the chat message text through
 * TeacherDatabaseHelper, and broadcasts the message JSON, with mediaUrl set, to the recipients. A
 * Logout reply posts a LogoutRunnable instead.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class FileUploadTask extends AsyncTask<String, String, String> {

    NetworkHelper networkHelper;
    TeacherDatabaseHelper mediaStore;
    AppPreferences session;
    String recipient;
    Context context;
    String chatId = "";
    String filePath = "";
    String messageJson = "";
    String isMultiRecipient = "";
    String recipients = "";

    /**
     * to is the single recipient id. The recipient parameter, stored as recipients, is the
     * comma-separated list used when isMulti is "1".
     */
    public FileUploadTask(Context context, String to, String chatId, String absolutePath, String data, String isMulti, String recipient){
        this.context = context;
        this.recipient = to;
        this.chatId = chatId;
        this.filePath = absolutePath;
        this.messageJson= data;
        this.isMultiRecipient = isMulti;
        this.recipients = recipient;
        mediaStore = new TeacherDatabaseHelper(this.context);
        session = new AppPreferences(this.context);
        networkHelper = new NetworkHelper(this.context);
    }

    @Override
    protected String doInBackground(String... strings) {
        ArrayList<String> nameFileList = new ArrayList<>();
        ArrayList<String> detailsFileList = new ArrayList<>();

        nameFileList.add("BoardId");
        detailsFileList.add(session.getBoardId());
        nameFileList.add("TeacherId");
        detailsFileList.add(session.getTeacherId());
        nameFileList.add("GUId");
        // Each name is paired by index with the value added right after it, and uploadMultipart
        // writes each pair as a text part.
        detailsFileList.add(networkHelper.md5(session.getGuid()));

        // The same board id, teacher id and hashed GUID fill the query template, and that query is
        // part of the md5 signature uploadMultipart sends.
        String result = networkHelper.uploadMultipart(TeacherAppConfig.addChatAttachmentUrl, String.format(TeacherAppConfig.chatAttachmentParams, session.getBoardId(), session.getTeacherId(), networkHelper.md5(session.getGuid())), new String[]{filePath}, nameFileList, detailsFileList);

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        JSONObject resultJSON;
        try {
            // uploadMultipart returns "" when offline or on failure. The JSONObject constructor
            // then throws, and the catch at the end ends the method quietly.
            resultJSON = new JSONObject(response);
            boolean isSuccess = resultJSON.getBoolean("Success");
            if (isSuccess) {
                String path = resultJSON.getString("Path");

                if(!path.equals("")){
                    String dbPath = Environment.getExternalStorageDirectory().toString();
                    File currentDir;
                    currentDir = new File(dbPath + "/Teacher/Chat");
                    currentDir.mkdirs();

                    File from = new File (filePath);
                    // Takes the text after the last slash of the server path, or the whole path
                    // when there is no slash. The local file is moved into Teacher/Chat under that
                    // name.
                    String badFileName = path.substring(path.lastIndexOf("/")+1);
                    File to = new File (currentDir, badFileName);
                    from.renameTo(to);

                    mediaStore.updateChatMessageText(chatId, path);

                    Intent to_intent = new Intent("com.blikoon.rooster.sendmessage");
                    JSONObject chatJson;
                    chatJson = new JSONObject(this.messageJson);

                    chatJson.put("mediaUrl",path);

                    // One Intent is reused, with its extras overwritten before each broadcast. The
                    // sender's own teacher id is skipped in the list.
                    if (isMultiRecipient.equals("1")) {
                        String[] splitTo = recipients.split(",");
                        for (int k = 0; k < splitTo.length; k++) {
                            if (!session.getTeacherId().equals(splitTo[k])) {
                                to_intent.putExtra("b_body", chatJson.toString());
                                to_intent.putExtra("b_to", splitTo[k] + "@" + TeacherAppConfig.chatServerHost);
                                this.context.sendBroadcast(to_intent);
                            }
                        }
                    } else {
                        to_intent.putExtra("b_body", chatJson.toString());
                        to_intent.putExtra("b_to", recipient + "@" + TeacherAppConfig.chatServerHost);
                        this.context.sendBroadcast(to_intent);
                    }
                }
            }
            else {
                if (resultJSON.getString("Message").equals("Logout")) {
                    // onPostExecute runs on the main thread, so this Handler binds to the main
                    // looper. The zero delay queues the runnable after the current work.
                    Handler handler = new Handler();
                    handler.postDelayed(new LogoutRunnable(this), 0);
                } else if (resultJSON.getString("Message").equals("Access Denied")) {
                    // Access denied is not handled here
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
