/*
 * Pairs a type id with its label, both starting empty. Inside expressions, the field named
 * MessageType takes precedence over the class name.
 */
package com.dorlera.schoolmanagement.teacher.model;

public class MessageType {
    private String MessageTypeId = "", MessageType = "";

    public String getMessageType() {
        return MessageType;
    }

    public String getMessageTypeId() {
        return MessageTypeId;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public void setMessageTypeId(String messageTypeId) {
        MessageTypeId = messageTypeId;
    }

}
