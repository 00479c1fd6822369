/*
 * Gson type token that carries Collection<MessageType> at runtime, so a message-type JSON list can
 * be parsed into typed objects.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageType;

import java.util.Collection;

class SendTeacherMessageTypeToken extends TypeToken<Collection<MessageType>> {
    final SendTeacherMessageActivity.MessageTypeLoadTask owner;

    SendTeacherMessageTypeToken(SendTeacherMessageActivity.MessageTypeLoadTask owner) {
        this.owner = owner;
    }
}
