/*
 * Holds a message id, a user id and a JSON payload string, all starting as "".
 */
package com.dorlera.schoolmanagement.teacher.model;

public class GroupMessage {

    private String MessageId = "";
    private String UserId = "";
    /**
     * The payload is kept as raw text; this class neither parses nor checks it.
     */
    private String Json = "";

    public String getUserId() {
        return UserId;
    }

    public void setMessageId(String messageId) {
        this.MessageId = messageId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setJson(String json) {
        this.Json = json;
    }
}
