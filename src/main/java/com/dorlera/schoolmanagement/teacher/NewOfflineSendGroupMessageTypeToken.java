/*
 * Gson type token for Collection<MessageType>, bound to a MessageTypeListTask; subclassing keeps
 * the element type so a JSON array can be parsed into MessageType objects.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.MessageType;

import java.util.Collection;

class NewOfflineSendGroupMessageTypeToken extends TypeToken<Collection<MessageType>> {
    final NewOfflineSendGroupMessageActivity.MessageTypeListTask owner;

    NewOfflineSendGroupMessageTypeToken(NewOfflineSendGroupMessageActivity.MessageTypeListTask owner) {
        this.owner = owner;
    }
}
