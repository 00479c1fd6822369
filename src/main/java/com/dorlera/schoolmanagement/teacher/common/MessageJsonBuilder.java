/*
 * Builds the JSON text of a chat message from its separate fields. The constructor keeps the
 * context, opens the private "NetworkPref" preferences and makes a ProgressDialogHelper.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageJsonBuilder {

    SharedPreferences networkPrefs;
    /**
     * Static, so each new builder replaces the context seen through every instance.
     */
    static Context appContext;
    ProgressDialogHelper networkHelper;

    public MessageJsonBuilder(Context context) {
        appContext = context;
        // Only this app can read "NetworkPref".
        networkPrefs = appContext.getSharedPreferences("NetworkPref", Context.MODE_PRIVATE);
        networkHelper = new ProgressDialogHelper(context);
    }

    /**
     * Each argument goes under the key of the same name, while contact and location are always
     * empty strings; org.json drops a key whose value is null, so a null argument leaves that key
     * out of the result.
     */
    public String buildMessageJson(String type, String messageId, String message, String datetime, String messageType, String userId, String userName, String mediaUrl, String groupId,String groupName, String boardId) {
        JSONObject postJson = new JSONObject();

        try {
            postJson.put("type", type);
            postJson.put("messageId", messageId);
            postJson.put("message", message);
            postJson.put("datetime", datetime);
            postJson.put("messageType", messageType);
            postJson.put("userId", userId);
            postJson.put("userName", userName);
            postJson.put("mediaUrl", mediaUrl);
            postJson.put("groupId", groupId);
            postJson.put("groupName", groupName);
            postJson.put("contact", "");
            postJson.put("location", "");
            postJson.put("boardId", boardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postJson.toString();
    }

}
