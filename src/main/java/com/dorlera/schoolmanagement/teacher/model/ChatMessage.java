/*
 * Models one chat message with text, sender, time, type, JSON payload and member fields, plus
 * display state. All strings start as "" except IsReceive, IsGroup and Status. Those three start
 * as "0", so a fresh message reports "0" for them rather than an empty string until their setters
 * run.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class ChatMessage {
    /**
     * IsReceive, IsGroup and Status are strings, not booleans or numbers. Checks on them must
     * compare text with equals, for example against "0", because == compares references.
     */
    private String Id="",MessageId="", Message="", SenderId="", SenderName="", DateTime ="", MessageType="", IsReceive="0", IsGroup="0", Status="0", Json="", Member="";
    /**
     * DayNumber starts at 0 and changes only through setDayNumber; nothing here derives it from
     * DateTime.
     */
    private int DayNumber =0;
    /**
     * DisplayTime and Selected are primitive booleans. Unlike a boxed flag they can never be null,
     * and both start as false.
     */
    private boolean DisplayTime=false, Selected=false;

    public ChatMessage(){}

    public String getDateTime() {
        return DateTime;
    }

    public void setIsGroup(String isGroup) {
        IsGroup = isGroup;
    }

    public void setIsReceive(String isReceive) {
        IsReceive = isReceive;
    }

    public String getIsReceive() {
        return IsReceive;
    }

    public String getJson() {
        return Json;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getStatus() {
        return Status;
    }

    public boolean getDisplayTime() {
        return DisplayTime;
    }

    public boolean getSelected() {
        return Selected;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public int getDayNumber() {
        return DayNumber;
    }

    public String getIsGroup() {
        return IsGroup;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setMember(String member) {
        Member = member;
    }

    public String getMember() {
        return Member;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public void setDisplayTime(boolean displayTime) {
        DisplayTime = displayTime;
    }
}
